/*
 * Callback that asks for notification permission when it is missing, then always navigates to the
 * "list" route.
 */
package app.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.telviro.kusurima.MainActivity

class PermissionThenListAction(
    private val context: Context,
    private val navController: y2.h_2
) : Function0<Unit> {
    override operator fun invoke() {
        // The context must resolve to a MainActivity, or this cast throws.
        val mainActivity = ad.support.AdUtilsKt.findActivity(context) as MainActivity
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            mainActivity.requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
        // Runs right after launch without waiting for the permission result, so navigation happens
        // whether permission is granted, denied or already held.
        navController.l("list")
    }
}
