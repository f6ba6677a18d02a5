/*
 * Renders one reminder row: a round completion toggle on the left and a clickable text column
 * showing the time, a bell icon, the repeat days, the name and optional memo and timing lines.
 * Tapping the toggle asks the view model to flip completion for this task id, while tapping the
 * text column opens the edit route for the same id. The row keeps no state of its own, so
 * everything shown comes from the Task passed in.
 */
package app.reminder.ui

import app.models.Timing
import app.models.Weekday
import app.task.db.Task
import app.viewmodels.HomeViewModel
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import weekdays.WeekdayMatcher

@Composable
fun TaskItem(
    listVm: HomeViewModel,
    task: Task,
    isLast: Boolean,
    navController: NavController
) {
    // Zero-pads hour and minute to at least two digits, so hour 9 and minute 5 give "09:05";
    // larger values are not trimmed.
    val timeString = "${task.pushHour.toString().padStart(2, '0')}:${task.pushMinute.toString().padStart(2, '0')}"

    Row (modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The toggle takes a fifth of the row's width and is centered there; the text column gets
        // the rest.
        Box (modifier = Modifier.fillMaxWidth(0.2f), contentAlignment = Alignment.Center) {
            // One color drives both the circle border and the check tint: primary when complete,
            // faded surface color otherwise.
            val checkColor = if (task.isComplete) MaterialTheme.colors.primary else
                MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
            // Sends the opposite of the displayed state, so a completed task passes false and an
            // open one passes true.
            IconButton(
                onClick = {
                    listVm.toggle(task.id, !task.isComplete)
                },
                modifier = Modifier.border(1.dp, checkColor, CircleShape).size(24.dp)
            ) {
                Icon(Icons.Filled.Check, null, Modifier.size(16.dp), tint = checkColor)
            }
        }
        Column (
            modifier = Modifier.clickable {
                // The task id goes straight into the route string, so id 12 opens "edit/12".
                navController.navigate("edit/${task.id}")
            }
        ) {
            Column (modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
                Row (
                    modifier = Modifier.padding(vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(timeString,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.padding(horizontal = 4.dp))
                    Icon(
                        Icons.Outlined.Notifications,
                        null,
                        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
                    )
                    Spacer(Modifier.padding(horizontal = 4.dp))
                    // Each weekday takes one hex digit of the flags; all seven set means every day
                    val repeatDays = task.pushWeek
                    // Only the exact value with all seven digits equal to one gets the single
                    // every-day label; any other value, even one with a digit above one, is built
                    // day by day.
                    val repeatText = if (repeatDays == 0x1111111) {
                        "毎日"
                    } else {
                        // Labels are appended in fixed order from day 1 to day 7 with no
                        // separator, leaving an empty string when no day matches.
                        var days = ""
                        if (WeekdayMatcher.matches(1, repeatDays)) days += Weekday.label(0x1)
                        if (WeekdayMatcher.matches(2, repeatDays)) days += Weekday.label(0x10)
                        if (WeekdayMatcher.matches(3, repeatDays)) days += Weekday.label(0x100)
                        if (WeekdayMatcher.matches(4, repeatDays)) days += Weekday.label(0x1000)
                        if (WeekdayMatcher.matches(5, repeatDays)) days += Weekday.label(0x10000)
                        if (WeekdayMatcher.matches(6, repeatDays)) days += Weekday.label(0x100000)
                        if (WeekdayMatcher.matches(7, repeatDays)) days += Weekday.label(0x1000000)
                        days
                    }
                    Text(repeatText,
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                        fontSize = 16.sp
                    )
                }
                Text("${task.name}",
                    modifier = Modifier.padding(vertical = 2.dp),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // The memo line is left out only for an empty string.
                if (task.memo != "") {
                    Text("${task.memo}",
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f),
                        maxLines = 1
                    )
                }
                // A takeTime of zero hides the timing line; any other value is shown through
                // Timing.label.
                if (task.takeTime != 0) {
                    Text(Timing.label(task.takeTime),
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
                    )
                }
            }
            // Dividers go only between rows, never after the final one.
            if (!isLast) {
                Divider(Modifier.padding(top = 8.dp, bottom = 4.dp))
            }
        }
    }
}
