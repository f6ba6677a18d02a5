/*
 * Tests the reminder list on MainActivity and on its own. It checks that rows render the stored
 * tasks and that the check circle flips isComplete and its border alpha, that missing alarm or
 * notification permissions show banners until they are allowed, and that a date-change broadcast
 * or a resume on a later day clears the marks. It also checks that ReminderScreen removes its
 * lifecycle observers when it leaves the composition. Each test starts with the database emptied.
 * startOnList records a launcher start and launches with a launcher intent, and helpers read marks
 * straight from the app's dao.
 */
package app.reminder.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.models.Timing
import app.models.Weekday
import app.task.db.Task
import app.viewmodels.HomeViewModel
import com.telviro.kusurima.MainActivity
import com.telviro.kusurima.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class ReminderScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * A getter, so every call reads the app's current repository.
     */
    private val dao get() = app.repository.dao

    /** The store outlives each test's application (AppDatabase keeps it): start empty. */
    @Before
    fun emptyStore() = runBlocking { withContext(Dispatchers.IO) { app.database.clearAllTables() } }

    /**
     * insert returns the new row id, which marked takes.
     */
    private fun add(task: Task) = runBlocking { dao.insert(task) }
    /**
     * Reads the stored isComplete flag of the row with this id.
     */
    private fun marked(id: Long) = runBlocking { dao.getTaskById(id)!!.isComplete }

    /** Starts MainActivity as a launcher does after a recorded launcher start: on the list. */
    private fun startOnList(): ActivityScenario<MainActivity> {
        app.getSharedPreferences("android.support.AppLaunchChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("startedFromLauncher", true).commit()
        return ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java)).also { compose.onNodeWithText("リマインダー").assertExists() }
    }

    /** The check circles of the rows, top row first (each row: its circle, then its clickable text column). */
    private fun circle(row: Int) =
        compose.onAllNodes(hasClickAction() and hasParent(hasScrollAction()))[row * 2]

    /**
     * Finds the border modifier among the node's inspectable modifiers and reads its color
     * element; the alpha tells the marks apart, 0.3 for unmarked and 1 for marked.
     */
    private fun SemanticsNodeInteraction.markColor() = fetchSemanticsNode().layoutInfo.getModifierInfo()
        .map { it.modifier }.filterIsInstance<InspectableValue>().first { it.nameFallback == "border" }
        .inspectableElements.first { it.name == "color" }.value as Color

    @Test
    fun rowsShowEachReminderAndTheCheckCircleFlipsItsMark() {
        val morning = add(Task(0, "朝の薬", Timing.MORNING.value, true,
            Weekday.MONDAY.value or Weekday.WEDNESDAY.value, 7, 5, "食後に", false))
        add(Task(0, "夜の薬", Timing.EVENING.value or Timing.BEDTIME.value, true, 0x1111111, 21, 0, "", false))
        startOnList().use {
            for (text in listOf("07:05", "月水", "朝の薬", "食後に", "朝", "21:00", "毎日", "夜の薬", "夕、就寝時")) {
                compose.onNodeWithText(text).assertExists()
            }
            // One node holds both the time and the name, so the texts belong to one row.
            compose.onNode(hasText("21:00") and hasText("夜の薬")).assertExists() // one row each
            val row = circle(1) // newest first: the morning reminder is the second row
            assertEquals(0.3f, row.markColor().alpha, 0.01f)

            row.performClick()
            // Waits first for the store to change and then for the circle to redraw.
            compose.waitUntil(10_000) { marked(morning) }
            compose.waitUntil(10_000) { row.markColor().alpha == 1f }
            row.performClick()
            compose.waitUntil(10_000) { !marked(morning) }
        }
    }

    @Test
    fun withNoRemindersTheEmptyStateShowsAndMissingPermissionsShowBannersUntilAllowed() {
        // Both permissions start missing, so two banners and two settings buttons show.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        notifications.setNotificationsEnabled(false)
        startOnList().use { scenario ->
            compose.onNodeWithText("から追加しましょう").assertExists()
            compose.onNodeWithText("アラームとリマインダーへの権限を許可してください", substring = true).assertExists()
            compose.onNodeWithText("通知の権限を許可してください", substring = true).assertExists()
            val buttons = compose.onAllNodesWithText("設定を開く")
            // Buttons appear in banner order: the first asks for exact alarms, the second opens
            // the app's details page.
            buttons[0].performClick()
            assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).nextStartedActivity.action)
            buttons[1].performClick()
            val details = shadowOf(app).nextStartedActivity
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}",
                details.action to details.dataString)

            ShadowAlarmManager.setCanScheduleExactAlarms(true)
            notifications.setNotificationsEnabled(true)
            // Dropping to CREATED and back fires a resume, and the banners recheck the permissions
            // then, so both disappear.
            scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
            compose.onAllNodesWithText("設定を開く").assertCountEquals(0)
        }
    }

    @Test
    fun aDateChangeAndAResumeOnALaterDayClearTheMarks() {
        // Both rows are stored already marked.
        val ids = listOf(add(Task(0, "朝の薬", 1, true, 0x10, 7, 0, "", true)), add(Task(0, "夜の薬", 1, true, 0, 21, 0, "", true)))
        startOnList().use { scenario ->
            app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
            // Robolectric's main looper is paused, so the broadcast is delivered only when it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle() // delivers the broadcast
            compose.waitUntil(10_000) { ids.none(::marked) }

            // Marks both rows again so that the resume path can be tested on its own.
            runBlocking { ids.forEach { dao.setComplete(true, it) } }
            scenario.moveToState(Lifecycle.State.CREATED)
            // Setting last_active_time two days back while stopped makes the next resume count as
            // a later day, unlike the first resume in LifecycleEventHandlerTest.
            app.preference.sharedPreferences.edit()
                .putLong("last_active_time", System.currentTimeMillis() - 2 * 24 * 3_600_000L).commit()
            scenario.moveToState(Lifecycle.State.RESUMED)
            compose.waitUntil(10_000) { ids.none(::marked) }
        }
    }

    @Test
    fun theListsResumeHandlerLeavesItsLifecycleWithTheList() {
        // A separate owner, so the observers ReminderScreen adds to it can be counted.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        var shown by mutableStateOf(true)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalLifecycleOwner provides owner) {
                // ReminderScreen takes the owner from LocalLifecycleOwner, and flipping shown
                // removes it from the composition.
                if (shown) ReminderScreen(HomeViewModel(app), rememberNavController())
            }
        }
        compose.waitForIdle()
        assertTrue(owner.lifecycle.observerCount > 0) // the handler, and the list's state
        shown = false
        compose.waitForIdle()
        // Leaving the composition removes every observer the screen added.
        assertEquals(0, owner.lifecycle.observerCount)
    }
}
