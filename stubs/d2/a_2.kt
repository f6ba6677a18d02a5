package d2

import ad.support.AdUtilsKt
import android.app.Activity
import android.content.Context

/** Stand-in for an obfuscated Context helper: n = findActivity, the project's AdUtilsKt.findActivity. */
object a_2 {
    fun n(context: Context): Activity = AdUtilsKt.findActivity(context)
}
