package app.home

import app.reminder.ui.ReminderScreen
import app.viewmodels.HomeViewModel
import f0.content
import f0.g_2
import y2.u_2

/** The reminder list as the "list" route content calls it: ReminderScreen on the caller's composer. */
fun HomeScreen(listVm: HomeViewModel, navigator: u_2, composer: g_2, changed: Int) =
    composer.content { ReminderScreen(listVm, navigator.controller) }
