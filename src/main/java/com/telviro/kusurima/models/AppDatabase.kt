/*
 * Room database exposing the task DAO through one shared instance.
 */
package com.telviro.kusurima.models

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.task.db.TaskDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): TaskDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Double-checked locking: the second check under the lock stops two threads from each
         * building a database, and the application context avoids holding an activity.
         */
        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.getApplicationContext(), AppDatabase::class.java, "task_database")
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
