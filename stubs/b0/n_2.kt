package b0

import androidx.compose.material.Colors

/**
 * Stand-in for material's Colors, as the screens read it: each getter gives the packed
 * colour (a Long). The letters follow the getters' alphabetical order: a background, e onPrimary,
 * g onSurface, h primary, l surface.
 */
class n_2(private val colors: Colors) {
    /**
     * Secondary, error and the other colours are left out here.
     */
    fun a(): Long = colors.background.value.toLong()

    fun e(): Long = colors.onPrimary.value.toLong()

    fun g(): Long = colors.onSurface.value.toLong()

    fun h(): Long = colors.primary.value.toLong()

    fun l(): Long = colors.surface.value.toLong()
}
