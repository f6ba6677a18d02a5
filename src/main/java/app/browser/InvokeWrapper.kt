/*
 * Adapts a nullable callback to Function0<Unit>, forwarding each invoke.
 */
package app.browser

class InvokeWrapper(private val callback: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        // A null callback makes invoke throw NullPointerException.
        callback!!()
    }
}
