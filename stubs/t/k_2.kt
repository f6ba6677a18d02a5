package t

import androidx.compose.foundation.layout.BoxWithConstraintsScope

/** Stand-in for Compose's BoxWithConstraintsScope: b = maxWidth, d = maxHeight, in dp. */
data class k_2(val scope: BoxWithConstraintsScope) {
    fun b(): Float = scope.maxWidth.value

    fun d(): Float = scope.maxHeight.value
}
