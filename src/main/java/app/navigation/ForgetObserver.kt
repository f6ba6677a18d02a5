package app.navigation

import androidx.compose.runtime.DisposableEffectResult
import y2.u_2

class ForgetObserver(private val holder: u_2) : DisposableEffectResult {
    /**
     * Clears the holder's u flag before calling its u() method.
     */
    override fun dispose() {
        with(holder) {
            u = false
            u()
        }
    }
}
