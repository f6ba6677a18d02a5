/*
 * Draws the medicine editor form bound to EditViewModel's state. editTopBar holds close, delete
 * and save; editContent lays out the name, timing, memo, notification, weekday and time fields.
 * Every field reads a view-model value and writes changes back, so all form state lives in the
 * view model and recomposition redraws from it. Timings and weekdays are bit masks toggled with
 * and/or. The hour and minute pickers compose while the view model's dialog flags are set, and
 * EditorScreen swaps the form for a spinner while saveInProgress is true.
 */
package app.medicine.editor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.models.Timing
import app.models.Weekday
import app.viewmodels.EditViewModel
import androidx.navigation.NavHostController

/**
 * Field caption; when [secondary] is set a "*" mark follows the text.
 */
@Composable
fun labeledField(text:String, secondary:Boolean=false) {
    // Centers the 12sp caption and the larger 14sp mark on the same vertical line.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The 8dp vertical padding spaces each caption from the field above and the field below.
        Text(text,
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Only the name caption passes true, so it is the only one with the red mark.
        if (secondary) {
            Text("*",
                modifier = Modifier.padding(start = 4.dp),
                color = Color.Red,
                fontSize = 14.sp
            )
        }
    }
}
/**
 * Lays out every field in one vertically scrolling column; all widths come from barWidth, so rows
 * scale with the available width.
 */
@Composable
fun editContent(editVm: EditViewModel) {
    // BoxWithConstraints exposes constraints.maxWidth to its content; barWidth is read from it.
    BoxWithConstraints(
        modifier = Modifier.padding(horizontal = 24.dp)
    ){
        // constraints.maxWidth is in pixels, so it is converted with the current density. It is
        // measured inside the 24dp horizontal padding: a 408dp wide screen gives 360dp.
        val barWidth = with (LocalDensity.current) { constraints.maxWidth.toDp() }
        // These sizes serve several roles: dashLen is both the corner radius and the spacer
        // padding, and gapLen is the inner field padding, the field width reduction and the time
        // buttons' end padding.
        val borderThick = 1.dp
        val dashLen = 4.dp; val gapLen = 8.dp
        // Text fields are 8dp narrower than the measured width, so 360dp gives 320dp.
        val lineLen = barWidth - gapLen
        // halfGap is each text field's 40dp height; with 8dp inner padding on every side, the text
        // gets 24dp.
        val halfGap = 40.dp
        // rememberScrollState keeps the scroll position across recompositions, such as when
        // turning alarmEnabled on adds the weekday and time rows.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            // The "*" marks the title because the save action in the top bar stays disabled while
            // the title is the empty string. A title of only spaces still counts as non-empty.
            labeledField("薬の名前",true)
            // Every keystroke goes straight into editVm.title, which editTopBar also reads to
            // enable save.
            BasicTextField(
                value = editVm.title.value,
                onValueChange = { editVm.title.value = it },
                modifier = Modifier
                    .border(borderThick, MaterialTheme.colors.onPrimary, RoundedCornerShape(dashLen))
                    .width(lineLen)
                    .height(halfGap)
                    .padding(gapLen),
                textStyle = TextStyle(color = MaterialTheme.colors.onBackground, fontSize = 16.sp),
                singleLine = true
            )
            // padding(4dp) pads all sides, so this spacer adds 8dp of height.
            Spacer(Modifier.padding(dashLen))
            // No mark here because canSave checks only the title; a mask of 0, with no timing
            // selected, still allows saving.
            labeledField("飲む時間")
            Row {
                // values() follows declaration order, so the buttons run morning, noon, evening,
                // wake-up, bedtime, other.
                val timings = Timing.values()
                for (timing in timings) {
                    // a timing is selected when its bit is set in the stored mask
                    val selected = (timing.value and editVm.timing.value) == timing.value
                    // Each timing button gets an equal share of the full width, so 360dp and six
                    // timings give 60dp per button.
                    ToggleButton(
                        {
                            // Tapping flips only this timing's bit. For example, with mask 17 (1
                            // and 16 set), tapping 16 leaves 17 and 16.inv() = 1, and the other
                            // bits are kept.
                            editVm.timing.value =
                                if (selected) editVm.timing.value and timing.value.inv()
                                else editVm.timing.value or timing.value
                        },
                        when (timing.value) {
                            // Labels are chosen by raw value, and each listed value equals a
                            // Timing constant: 0x10 is 16 and 0x100000 is 1048576. Any other value
                            // would get an empty label.
                            1 -> "朝"
                            16 -> "昼"
                            256 -> "夕"
                            4096 -> "起床時"
                            65536 -> "就寝時"
                            1048576 -> "その他"
                            else -> ""
                        },
                        barWidth / timings.size,
                        selected
                    )
                }
            }
            // The memo has no mark and no check before saving.
            labeledField("メモ")
            // Same border, width, height and padding as the name field, so the two line up.
            BasicTextField(
                value = editVm.memo.value,
                onValueChange = { editVm.memo.value = it },
                modifier = Modifier
                    .border(borderThick, MaterialTheme.colors.onPrimary, RoundedCornerShape(dashLen))
                    .width(lineLen)
                    .height(halfGap)
                    .padding(gapLen),
                textStyle = TextStyle(color = MaterialTheme.colors.onBackground, fontSize = 16.sp),
                singleLine = true
            )
            // 12dp padding on every side makes this spacer 24dp tall before the divider; the
            // gapLen spacer after it adds 16dp.
            Spacer(Modifier.padding(12.dp))
            Divider()
            Spacer(Modifier.padding(gapLen))
            // The notification choice is one boolean shown as two buttons, each half of barWidth.
            labeledField("通知")
            Row {
                // Exactly one of the two buttons shows as selected, since both read the same
                // boolean.
                ToggleButton({ editVm.alarmEnabled.value = true }, "する", barWidth / 2, editVm.alarmEnabled.value)
                // The 4dp padding puts 8dp between the two buttons.
                Spacer(Modifier.padding(dashLen))
                // Each button writes a fixed value, so tapping the button that is already selected
                // changes nothing.
                ToggleButton({ editVm.alarmEnabled.value = false }, "しない", barWidth / 2, !editVm.alarmEnabled.value)
            }
            // Hiding these rows does not clear weekdays, hour or minute, so earlier choices come
            // back when notifications are turned on again.
            if(editVm.alarmEnabled.value){
                // Seven day buttons share barWidth, so at 360dp each is about 51.4dp wide.
                labeledField("曜日")
                Row {
                    // Entries start with Sunday, so the row does too.
                    val days = Weekday.values()
                    for (day in days) {
                        // Same bit test as for timings: a day is selected only when all of its
                        // bits are set in the weekday mask.
                        val selected = (day.value and editVm.weekdays.value) == day.value
                        ToggleButton(
                            {
                                // The whole toggled mask is written back; e.g. with 0x11 (Sunday
                                // and Monday), tapping Monday leaves 0x1.
                                editVm.weekdays.value =
                                    if (selected) editVm.weekdays.value and day.value.inv()
                                    else editVm.weekdays.value or day.value
                            },
                            when (day.value) {
                                // The same raw-value mapping as for timings, extended to 16777216
                                // (0x1000000) for Saturday.
                                1 -> "日"
                                16 -> "月"
                                256 -> "火"
                                4096 -> "水"
                                65536 -> "木"
                                1048576 -> "金"
                                16777216 -> "土"
                                else -> ""
                            },
                            barWidth / days.size,
                            selected
                        )
                    }
                }
                // Hour and minute are only shown here; they change through the dialogs opened by
                // these buttons.
                labeledField("時間")
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The button's width includes its gapLen end padding, so the bordered box is
                    // 8dp narrower than barWidth / 2.
                    Button(
                        onClick = { editVm.openHourDialog() },
                        modifier = Modifier.width(barWidth / 2).padding(end = gapLen),
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                        border = BorderStroke(borderThick, MaterialTheme.colors.onPrimary),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // Zero-padded to two digits, so 7 shows as "07".
                        Text("%02d".format(editVm.hour.value))
                    }
                    Text(":", modifier = Modifier.padding(end = gapLen))
                    Button(
                        onClick = { editVm.openMinuteDialog() },
                        modifier = Modifier.width(barWidth / 2).padding(end = gapLen),
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                        border = BorderStroke(borderThick, MaterialTheme.colors.onPrimary),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        // The minute uses the same two-digit format, so 5 shows as "05".
                        Text("%02d".format(editVm.minute.value))
                    }
                    if (editVm.showHourDialog) {
                        // 1 is passed for the hour dialog and 2 for the minute dialog. The dialog
                        // sits inside this row and is composed only while its flag is set.
                        TimePickerDialog(editVm, 1)
                    }
                    // Each flag is checked on its own, so the view model alone decides whether
                    // both dialogs can be open.
                    if (editVm.showMinuteDialog) {
                        TimePickerDialog(editVm, 2)
                    }
                }
            }
            // 16dp of bottom padding leaves space under the last field when scrolled to the end.
            Spacer(Modifier.padding(bottom = 16.dp))
        }
    }
}
/**
 * Top bar with close on the left, the delete and save text actions on the right, and an empty
 * title.
 */
@Composable
fun editTopBar(editVm: EditViewModel, navController: NavHostController) {
    // Its background matches the screen and its elevation is 0, so the bar blends with the form.
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton({ navController.navigateUp() }) {
                // Going up calls neither save nor delete, so unsaved edits are not stored by this
                // screen.
                Icon(Icons.Rounded.Close, contentDescription = "破棄して編集画面を閉じる")
            }
        },
        actions = {
            if(editVm.editing) {
                // Delete is offered only when an existing entry is being edited.
                Text("削除",
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clickable { editVm.confirmAndDelete(navController) },
                    color = MaterialTheme.colors.onPrimary
                )
            }
            val canSave = editVm.title.value != ""
            Text("保存",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clickable(enabled = canSave) { editVm.save(navController) },
                color = if (canSave) MaterialTheme.colors.onPrimary
                else MaterialTheme.colors.onPrimary.copy(alpha = 0.4f)
            )
        },
        backgroundColor = MaterialTheme.colors.background,
        elevation = 0.dp
    )
}
/**
 * The top bar sits outside the saveInProgress switch, so it and its actions stay composed during a
 * save.
 */
@Composable
fun EditorScreen(editVm: EditViewModel, navController: NavHostController) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { editTopBar(editVm, navController) }
    ) {
        // Filling the area with the theme background gives the form and the spinner the same
        // backdrop.
        Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
            // While saving, the whole form is replaced by a spinner, so fields cannot change
            // during a save.
            if (editVm.saveInProgress) {
                // The spinner is centered both ways in the full area.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colors.onPrimary)
                }
            } else {
                editContent(editVm)
            }
        }
    }
}
