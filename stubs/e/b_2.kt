package e

import app.task.db.BitMask

/** What R8 left of app.models.Weekday after unboxing the enum to ordinal + 1: b = its value, BitMask's flag. */
object b_2 {
    fun b(weekday: Int): Int = BitMask.flagValue(weekday)
}
