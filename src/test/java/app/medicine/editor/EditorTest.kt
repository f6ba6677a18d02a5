package app.medicine.editor

import alarms.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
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
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val db = AppDatabase.getDatabase(app)

    /** The store outlives each test's application (AppDatabase keeps it); the app starts on the list. */
    @Before
    fun setUp() {
        runBlocking { withContext(Dispatchers.IO) { db.clearAllTables() } }
        app.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("startedFromLauncher", true).commit()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private fun tasks() = runBlocking { db.getDao().getAllTasks().first() }

    /** Mon and Fri at 8:30, 朝 and 夕, as the first test saves it. */
    private val saved = Task(0, "朝の薬", 0x101, true, 0x100010, 8, 30, "食後", false)

    /** Stores saved and sets its alarm, as saving it from the editor does. */
    private fun store() = runBlocking { withContext(Dispatchers.IO) { db.getDao().insert(saved) } }.also { id ->
        AlarmScheduler.helper.scheduleAlarm(app, AlarmScheduler.helper.nextTriggerTime(0x100010, 8, 30).timeInMillis,
            id, "朝の薬", 0x100010, 8, 30)
    }

    /**
     * Starts MainActivity and opens route with the app's NavController, found as the lifecycle observer that NavHost
     * registers on the activity (the list's + and its rows, which navigate there, come with the list's issue).
     */
    private fun open(route: String) = ActivityScenario.launch(MainActivity::class.java).apply {
        onActivity { activity ->
            val map = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
                .get(activity.lifecycle)
            val observers = mutableListOf<Any>()
            map.javaClass.getMethod("forEachWithAdditions", Function1::class.java)
                .invoke(map, { entry: Map.Entry<Any, *> -> observers += entry.key })
            val impl = observers.flatMap { o -> o.javaClass.declaredFields.map { it.isAccessible = true; it.get(o) } }
                .first { it?.javaClass?.simpleName == "NavControllerImpl" }!!
            (impl.javaClass.getMethod("getNavController").invoke(impl) as NavController).navigate(route)
        }
        compose.waitForIdle()
    }

    /** Lets the store's threads and the main looper run until check holds (or a few rounds, with no check). */
    private fun settle(check: () -> Boolean = { false }) {
        for (round in 1..30) {
            compose.waitForIdle()
            if (check()) return
            Thread.sleep(100)
        }
    }

    /** Taps the form's (or an open menu's) control showing text, scrolled into view. */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The list is shown (with the row named name, as the list shows it today), the form is gone. */
    private fun listShows(name: String?) {
        compose.onNodeWithText("薬の名前").assertDoesNotExist()
        compose.onNodeWithText("リマインダー").assertExists()
        if (name != null) compose.onNodeWithText(name, substring = true).assertExists()
    }

    /** The one alarm set: its minute since the epoch, and the reminder id and name it carries. */
    private fun alarm() = alarms.scheduledAlarms.single().let {
        val intent = shadowOf(it.operation).savedIntent
        Triple(it.triggerAtTime / 60_000, intent.getLongExtra("id", 0), intent.getStringExtra("name"))
    }

    /** Minutes since the epoch of the next Monday or Friday at hour:minute. */
    private fun nextMondayOrFriday(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val at = (now.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute) }
        while (!at.after(now) || at.get(Calendar.DAY_OF_WEEK) !in listOf(Calendar.MONDAY, Calendar.FRIDAY)) {
            at.add(Calendar.DAY_OF_MONTH, 1)
        }
        return at.timeInMillis / 60_000
    }

    @Test
    fun savingANewReminderStoresItAndSetsItsAlarm() {
        open("create").use {
            field(0).performTextInput("朝の薬")
            tap("夕") // 朝 and every day are chosen when the form opens
            field(1).performTextInput("食後")
            for (text in listOf("する", "日", "火", "水", "木", "土", "12", "08", "00", "30")) tap(text)
            compose.onNodeWithText("保存").performClick()
            settle { alarms.scheduledAlarms.isNotEmpty() }
            val id = tasks().single().id
            assertEquals(listOf(saved.copy(id = id)), tasks())
            assertEquals(Triple(nextMondayOrFriday(8, 30), id, "朝の薬"), alarm())
            listShows("朝の薬")
        }
    }

    @Test
    fun editingShowsTheStoredValuesAndSavingReplacesRowAndAlarm() {
        val id = store()
        open("edit/$id").use {
            settle { shows("朝の薬") } // the stored values arrive
            for (text in listOf("朝の薬", "食後", "曜日", "08", "30")) compose.onNodeWithText(text).assertExists()
            field(0).performTextReplacement("夜の薬")
            tap("08")
            tap("21")
            compose.onNodeWithText("保存").performClick()
            settle { tasks().single().name == "夜の薬" && alarm().first == nextMondayOrFriday(21, 30) }
            assertEquals(listOf(saved.copy(id = id, name = "夜の薬", pushHour = 21)), tasks())
            assertEquals(Triple(nextMondayOrFriday(21, 30), id, "夜の薬"), alarm())
            listShows("夜の薬")
        }
    }

    @Test
    fun deletingRemovesRowAndAlarm() {
        val id = store()
        open("edit/$id").use {
            compose.onNodeWithText("削除").performClick()
            settle { tasks().isEmpty() }
            assertEquals(emptyList<Task>(), tasks())
            assertEquals(0, alarms.scheduledAlarms.size)
            compose.onNodeWithText("薬の名前").assertDoesNotExist()
        }
    }

    @Test
    fun anEmptyNameIsNotSavedAndClosingLeavesWithoutSaving() {
        open("create").use {
            compose.onNodeWithText("保存").performClick()
            settle()
            compose.onNodeWithText("薬の名前").assertExists()
            field(0).performTextInput("朝の薬")
            compose.onNodeWithContentDescription("破棄して編集画面を閉じる").performClick()
            settle()
            listShows(null)
            assertEquals(emptyList<Task>(), tasks())
            assertEquals(0, alarms.scheduledAlarms.size)
        }
    }

    @Test
    fun aReminderWithoutNotificationSetsNoAlarm() {
        open("create").use {
            field(0).performTextInput("朝の薬")
            tap("しない")
            compose.onNodeWithText("曜日").assertDoesNotExist()
            compose.onNodeWithText("保存").performClick()
            settle { tasks().isNotEmpty() }
            settle()
            assertTrue(!tasks().single().isPush)
            assertEquals(0, alarms.scheduledAlarms.size)
        }
    }
}
