package e

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import f0.Adapt
import f0.g_2

/**
 * Stand-in for an R8-merged holder of Compose statics: a = BorderStroke(width, color),
 * L = composableLambda(composer, key, tracked = true, block), for content with or without a scope.
 */
object c_2 {
    fun a(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))

    fun <S> L(composer: g_2, key: Int, block: (S, g_2, Int) -> Unit): ComposableLambda =
        composableLambda(composer.composer, key, true, Adapt.lambda(block))

    fun L(composer: g_2, key: Int, block: (g_2, Int) -> Unit): ComposableLambda =
        composableLambda(composer.composer, key, true, Adapt.lambda(block))
}
