/*
 * Disposable effect result whose dispose does nothing, for effects needing no cleanup.
 */
package app.reminder.ui

import androidx.compose.runtime.DisposableEffectResult

class NoOpCallback : DisposableEffectResult {
    override fun dispose() {
        // do nothing
    }
}
