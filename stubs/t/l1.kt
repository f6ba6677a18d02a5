package t

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Stand-in for Compose's SizeKt: f = fillMaxSize, g = fillMaxWidth(fraction), m = width, i = height. */
object l1 {
    fun f(modifier: Modifier): Modifier = modifier.fillMaxSize()

    fun g(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    fun m(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    fun i(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** wrapContentHeight, centred */
    val d: Modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)

    /** wrapContentHeight, at the top */
    val e: Modifier = Modifier.wrapContentHeight(Alignment.Top)

    /** wrapContentHeight(align, unbounded) */
    fun b(align: Alignment.Vertical, unbounded: Boolean): Modifier = Modifier.wrapContentHeight(align, unbounded)
}
