/*
 * Applies two packed colours to the current activity's window after each successful composition.
 * Each Long is reinterpreted as a ULong to build a Compose Color, which is then converted to ARGB.
 */
package app.screens

import android.app.Activity
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import f0.content
import f0.g_2

/**
 * Gives the status bar and the navigation bar the colours a route hands in (packed colours, as the
 * route contents read them from the theme).
 */
fun ScreenColors(statusBar: Long, navigationBar: Long, composer: g_2, changed: Int) = composer.content {
    // When the context is not an Activity, window is null and both assignments are skipped.
    val window = (LocalContext.current as? Activity)?.window
    SideEffect {
        window?.statusBarColor = Color(statusBar.toULong()).toArgb()
        window?.navigationBarColor = Color(navigationBar.toULong()).toArgb()
    }
}
