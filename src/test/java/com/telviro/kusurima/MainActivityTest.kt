/*
 * Launch tests for MainActivity's start. A first launch shows the welcome screen with the accent
 * status bar, and はじめる opens the list and requests POST_NOTIFICATIONS unless it is already
 * granted. A launcher start is recorded, so later launches open on the list, while a start without
 * the launcher category is not recorded. start() builds the MAIN intent and adds the launcher
 * category only when launcher is true.
 */
package com.telviro.kusurima

import android.Manifest
import android.content.Intent
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.theme.ColorPalette
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    private fun start(launcher: Boolean = true): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)
            .apply { if (launcher) addCategory(Intent.CATEGORY_LAUNCHER) })

    private fun welcomeShows() {
        compose.onNodeWithText("飲む時間、\nもう忘れない！").assertExists()
        compose.onNodeWithText("くすリマがお知らせします\n一緒に薬の飲み忘れを防ぎましょう").assertExists()
    }

    private fun listShows() {
        compose.onNodeWithText("リマインダー").assertExists()
        compose.onNodeWithText("はじめる").assertDoesNotExist()
    }

    @Test
    fun firstStartWelcomesThenAsksForNotificationsAndOpensTheList() {
        start().onActivity { activity ->
            welcomeShows()
            // While the welcome screen shows, the status bar uses the accent colour.
            assertEquals(ColorPalette.accent.toArgb(), activity.window.statusBarColor) // the welcome screen's colour
            compose.onNodeWithText("はじめる").performClick()
            listShows()
            // Exactly one permission is requested: POST_NOTIFICATIONS.
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
                shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        }
    }

    @Test
    fun grantedNotificationsAreNotAskedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start().onActivity { activity ->
            compose.onNodeWithText("はじめる").performClick()
            listShows()
            // null means no permission request was made.
            assertNull(shadowOf(activity).lastRequestedPermission)
        }
    }

    @Test
    fun aRecordedLauncherStartOpensLaterStartsOnTheList() {
        // A start without the launcher category is closed right away and records nothing.
        start(launcher = false).close()
        start().use { welcomeShows() } // only a launcher start is recorded
        // The launcher start above was recorded, so this one opens on the list.
        start().use { listShows() }
    }
}
