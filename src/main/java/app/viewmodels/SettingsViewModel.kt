/*
 * An AndroidViewModel that exposes its Application as context, which lives as long as the process
 * rather than an activity.
 */
package app.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * The settings' view model ("setting" builds it with the default factory; the settings rows, which
 * name it setting.SettingViewModel, read the app's package name from its context).
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application
}
