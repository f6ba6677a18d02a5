/*
 * Application class holding app-wide state. Preferences are set up in onCreate, while the Room
 * database and the task repository wrapping its DAO are created lazily on first access.
 */
package com.telviro.kusurima

import android.app.Application
import app.task.db.AppPreferences
import app.task.db.TaskRepository
import com.telviro.kusurima.models.AppDatabase

class MainApplication : Application() {
    lateinit var preference: AppPreferences
    val database: AppDatabase by lazy { AppDatabase.getDatabase(this) }
    val repository: TaskRepository by lazy { TaskRepository(database.getDao()) }

    // Initialize objects on application start
    override fun onCreate() {
        super.onCreate()

        preference = AppPreferences(context = this)
        // Store the preferences version
        preference.sharedPreferences.edit().putInt("version", 1).apply()
    }
}
