package f0

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Helper of the Compose stand-ins (no library class): joins the screens' code, which takes f0.g_2,
 * and the real Compose, which takes a Composer, both ways.
 */
object Adapt {
    /** A screen's lambda (scope?, g_2, Int) as the block of a real composable lambda. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun lambda(block: Any): Any =
        if (block is Function3<*, *, *, *>) Three(block as (Any?, g_2, Int) -> Any?)
        else Two(block as (g_2, Int) -> Any?)

    /** The real scope a composable lambda gets, as the stand-in type that the screens' lambdas take. */
    @JvmStatic
    fun scope(scope: Any?): Any? = if (scope is BoxWithConstraintsScope) t.k_2(scope)
        else if (scope is ColumnScope) object : t.o_2, ColumnScope by scope {} else scope
}

private class Two(private val block: (g_2, Int) -> Any?) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changed: Int) = block(g_2(composer), changed)
}

private class Three(private val block: (Any?, g_2, Int) -> Any?) : (Any?, Composer, Int) -> Any? {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = block(Adapt.scope(scope), g_2(composer), changed)
}

/** Runs a composable on the caller's composer (a g_2). */
@Suppress("UNCHECKED_CAST")
fun <R> g_2.content(block: @Composable () -> R): R = (block as Any as (Composer, Int) -> R)(composer, 0)
