package d2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Stand-in for an obfuscated Context helper: n = findActivity (unwraps the ContextWrapper chain). */
object a_2 {
    fun n(context: Context): Activity {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        throw IllegalStateException("no activity")
    }
}
