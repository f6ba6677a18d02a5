/*
 * Builds the app's Material theme. It defines a dark and a light color set, drawn mostly from
 * ColorPalette, and a composable that picks one and wraps content in MaterialTheme with the shared
 * typography and shapes.
 */
package app.theme

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

object AppTheme {
    @SuppressLint("ConflictingOnColor")
    val darkColors: Colors = Colors(
        primary = ColorPalette.background,
        primaryVariant = Color(color = 0xFF3700B3),
        secondary = ColorPalette.accent,
        secondaryVariant = ColorPalette.accent,
        background = ColorPalette.background,
        surface = ColorPalette.white,
        error = Color(color = 0xFFCF6679),
        onPrimary = ColorPalette.accent,
        onSecondary = Color.Black,
        onBackground = ColorPalette.border,
        onSurface = ColorPalette.subtle,
        onError = Color.White,
        isLight = false,
    )

    /**
     * Starts from the library's light defaults and overrides only these slots, so primaryVariant,
     * secondaryVariant, error and onError keep the library values.
     */
    @SuppressLint("ConflictingOnColor")
    val lightColors: Colors = androidx.compose.material.lightColors(
        primary = ColorPalette.background,
        secondary = ColorPalette.accent,
        background = ColorPalette.background,
        surface = ColorPalette.white,
        onPrimary = ColorPalette.accent,
        onSecondary = Color.Black,
        onBackground = ColorPalette.border,
        onSurface = ColorPalette.subtle,
    )

    /**
     * darkTheme defaults to whether the current configuration's night-mode bits equal
     * UI_MODE_NIGHT_YES, so the theme follows the system setting unless a caller passes a value.
     */
    @Composable
    fun applyTheme(
        darkTheme: Boolean =
            (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
        content: @Composable () -> Unit,
    ) {
        MaterialTheme(
            colors = if (darkTheme) darkColors else lightColors,
            typography = Typography.typography,
            shapes = Dimens.shapes,
            content = content,
        )
    }
}
