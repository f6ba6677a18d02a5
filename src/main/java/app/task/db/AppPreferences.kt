/*
 * Opens the private SharedPreferences file "app_preferences" once per instance and exposes it.
 */
package app.task.db

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
