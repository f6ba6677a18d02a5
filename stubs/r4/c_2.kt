package r4

import app.task.db.BitMask

/** What R8 left of app.models.Timing after unboxing the enum to ordinal + 1: b = its value, BitMask's flag. */
object c_2 {
    fun b(timing: Int): Int = BitMask.flagValue(timing)
}
