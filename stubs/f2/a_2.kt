package f2

import android.Manifest
import android.content.Context
import androidx.core.content.ContextCompat

/** Stand-in for core's ContextCompat as R8 left it: a = checkSelfPermission(POST_NOTIFICATIONS) (R8 folded the name). */
object a_2 {
    fun a(context: Context): Int = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
}
