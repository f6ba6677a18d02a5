package app.settings

import app.browser.SettingsRoute
import app.viewmodels.SettingsViewModel
import com.telviro.kusurima.MainActivity
import f0.content
import f0.g_2
import rakuten.RewardStatusViewModel
import y2.u_2

/** The settings as the "setting" route content calls it: SettingsRoute on the caller's composer. */
fun SettingsScreen(activity: MainActivity, settingVm: SettingsViewModel, rakutenVm: RewardStatusViewModel, navigator: u_2, composer: g_2, changed: Int) =
    composer.content { SettingsRoute(activity, settingVm, rakutenVm, navigator) }
