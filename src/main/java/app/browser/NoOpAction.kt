/*
 * A function object whose invoke body is empty, so calling it does nothing.
 */
package app.browser

object NoOpAction : () -> Unit {
    override operator fun invoke(): Unit{

    }
}
