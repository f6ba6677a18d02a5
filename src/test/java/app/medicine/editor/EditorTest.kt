/*
 * Drives the medicine editor through MainActivity against the real AppDatabase and the shadow
 * AlarmManager. It covers saving a new reminder, editing one, deleting one, discarding the form
 * and saving without notifications. setUp empties the tables, records a launcher start so the app
 * opens on the list, and allows exact alarms. store() writes the same row and alarm that saving
 * from the editor produces, create() and edit() open the form, settle() polls until the store's
 * threads and the UI have caught up, and alarm() with nextMondayOrFriday compares the single
 * scheduled alarm against an independently computed minute.
 */
package app.medicine.editor

import alarms.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.task.db.Task
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.models.AppDatabase
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The shadow of the app's AlarmManager, whose scheduledAlarms list shows what the app has set.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * getDatabase hands back the one kept instance, so rows from earlier tests stay unless setUp
     * clears them.
     */
    private val db = AppDatabase.getDatabase(app)

    /** The store outlives each test's application (AppDatabase keeps it); the app starts on the list. */
    @Before
    fun setUp() {
        // Room does not allow clearAllTables on the main thread, hence the switch to
        // Dispatchers.IO.
        runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }
        app.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("startedFromLauncher", true).commit()
        // Lets the scheduler set exact alarms in every test in this class.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * first() takes the flow's first emission, which is the current contents of the table.
     */
    private fun tasks() = runBlocking { db.getDao().getAllTasks().first() }

    /** Mon and Fri at 8:30, 朝 and 夕, as the first test saves it. */
    private val saved = Task(0, "朝の薬", 0x101, true, 0x100010, 8, 30, "食後", false)

    /** Stores saved and sets its alarm, as saving it from the editor does. */
    private fun store() = runBlocking { withContext(Dispatchers.IO) { db.getDao().insert(saved) } }.also { id ->
        AlarmScheduler.helper.scheduleAlarm(app, AlarmScheduler.helper.nextTriggerTime(0x100010, 8, 30).timeInMillis,
            id, "朝の薬", 0x100010, 8, 30)
    }

    /** Starts MainActivity on the list and taps its + button (the last clickable node, after the settings icon). */
    private fun create() = ActivityScenario.launch(MainActivity::class.java).also {
        val clickables = compose.onAllNodes(hasClickAction())
        // The + button is the last clickable node, so size - 1 picks it.
        clickables[clickables.fetchSemanticsNodes().size - 1].performClick()
    }

    /** Starts MainActivity on the list and taps the stored reminder's row, once the list shows it. */
    private fun edit() = ActivityScenario.launch(MainActivity::class.java).also {
        // The row appears only after the list has read the store, so this waits for it before
        // tapping.
        settle { shows(saved.name) }
        compose.onNodeWithText(saved.name).performClick()
    }

    /** Lets the store's threads and the main looper run until check holds. */
    private fun settle(check: () -> Boolean) = compose.waitUntil(timeoutMillis = 10_000) { compose.waitForIdle(); check() }

    /** Taps the form's (or an open menu's) control showing text, scrolled into view. */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Text fields in screen order: 0 is the name, 1 is the note where 食後 is typed.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /**
     * Substring matching lets a row whose text contains more than the name still count.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The list is shown (with the row named name), the form is gone. */
    private fun listShows(name: String?) {
        // 薬の名前 is shown only on the form, so its absence means the form has closed.
        compose.onNodeWithText("薬の名前").assertDoesNotExist()
        compose.onNodeWithText("リマインダー").assertExists()
        if (name != null) compose.onNodeWithText(name, substring = true).assertExists()
    }

    /** The one alarm set: its minute since the epoch, and the reminder id and name it carries. */
    private fun alarm() = alarms.scheduledAlarms.single().let {
        val intent = shadowOf(it.operation).savedIntent
        // Dividing by 60_000 compares whole minutes, so the seconds and milliseconds of the
        // trigger time do not matter.
        Triple(it.triggerAtTime / 60_000, intent.getLongExtra("id", 0), intent.getStringExtra("name"))
    }

    /** Minutes since the epoch of the next Monday or Friday at hour:minute after now. */
    private fun nextMondayOrFriday(now: Calendar, hour: Int, minute: Int): Long {
        // Works on a clone so that now stays unchanged; only the hour and minute are replaced.
        val at = (now.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
        // Steps forward by whole days until the time is strictly after now and falls on a Monday
        // or Friday; for example, on a Monday at 9:00 with 8:30 asked, Monday 8:30 is not after
        // now, so the result is Friday 8:30.
        while (!at.after(now) || at.get(Calendar.DAY_OF_WEEK) !in listOf(Calendar.MONDAY, Calendar.FRIDAY)) {
            at.add(Calendar.DAY_OF_MONTH, 1)
        }
        return at.timeInMillis / 60_000
    }

    @Test
    fun savingANewReminderStoresItAndSetsItsAlarm() {
        create().use {
            field(0).performTextInput("朝の薬")
            tap("夕") // 朝 and every day are chosen when the form opens
            field(1).performTextInput("食後")
            // The taps run in order: する turns notification on, each day name toggles that day, and
            // each time pair taps the shown value and then the menu entry, as 08 then 21 do in the
            // edit test.
            for (text in listOf("する", "日", "火", "水", "木", "土", "12", "08", "00", "30")) tap(text)
            val now = Calendar.getInstance() // read before the editor reads it
            compose.onNodeWithText("保存").performClick()
            settle { alarms.scheduledAlarms.isNotEmpty() }
            val id = tasks().single().id
            // The stored row must match saved in every field except its generated id.
            assertEquals(listOf(saved.copy(id = id)), tasks())
            assertEquals(Triple(nextMondayOrFriday(now, 8, 30), id, "朝の薬"), alarm())
            listShows("朝の薬")
        }
    }

    @Test
    fun editingShowsTheStoredValuesAndSavingReplacesRowAndAlarm() {
        val id = store()
        edit().use {
            settle { shows("薬の名前") && shows("朝の薬") } // the form is open and the stored values arrive
            // The form opens filled with the stored values, including the weekday section that
            // notification shows.
            for (text in listOf("朝の薬", "食後", "曜日", "08", "30")) compose.onNodeWithText(text).assertExists()
            field(0).performTextReplacement("夜の薬")
            tap("08")
            tap("21")
            val now = Calendar.getInstance() // read before the editor reads it
            compose.onNodeWithText("保存").performClick()
            // Waits until both the row and the alarm show the new values, since saving updates
            // them separately.
            settle { tasks().single().name == "夜の薬" && alarm().first == nextMondayOrFriday(now, 21, 30) }
            // Only the name and the hour differ from the stored row.
            assertEquals(listOf(saved.copy(id = id, name = "夜の薬", pushHour = 21)), tasks())
            assertEquals(Triple(nextMondayOrFriday(now, 21, 30), id, "夜の薬"), alarm())
            listShows("夜の薬")
        }
    }

    @Test
    fun deletingRemovesRowAndAlarm() {
        val id = store()
        edit().use {
            compose.onNodeWithText("削除").performClick()
            settle { tasks().isEmpty() }
            assertEquals(emptyList<Task>(), tasks())
            // Deleting cancels the reminder's alarm as well as removing its row.
            assertEquals(0, alarms.scheduledAlarms.size)
            compose.onNodeWithText("薬の名前").assertDoesNotExist()
        }
    }

    @Test
    fun anEmptyNameIsNotSavedAndClosingLeavesWithoutSaving() {
        create().use {
            compose.onNodeWithText("保存").performClick() // disabled: the form stays
            compose.onNodeWithText("薬の名前").assertExists()
            field(0).performTextInput("朝の薬")
            // Closing with the discard button drops the typed name without saving.
            compose.onNodeWithContentDescription("破棄して編集画面を閉じる").performClick()
            settle { shows("から追加しましょう") } // the list has read the store: nothing in it
            listShows(null)
            assertEquals(emptyList<Task>(), tasks())
            assertEquals(0, alarms.scheduledAlarms.size)
        }
    }

    @Test
    fun aReminderWithoutNotificationSetsNoAlarm() {
        create().use {
            field(0).performTextInput("朝の薬")
            // しない turns notification off, which hides the weekday section and means no alarm is
            // set on save.
            tap("しない")
            compose.onNodeWithText("曜日").assertDoesNotExist()
            compose.onNodeWithText("保存").performClick()
            settle { tasks().isNotEmpty() && !shows("薬の名前") && shows("朝の薬") } // stored, and the list shows it
            // The row is stored with isPush false.
            assertTrue(!tasks().single().isPush)
            assertEquals(0, alarms.scheduledAlarms.size)
        }
    }
}
