package e

import app.models.Weekday

/** What R8 left of app.models.Weekday after unboxing the enum to ordinal + 1: b = that day's value. */
object b_2 {
    fun b(weekday: Int): Int = Weekday.entries[weekday - 1].value
}
