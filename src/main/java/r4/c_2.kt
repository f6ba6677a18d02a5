package r4

import app.models.Timing

/** What R8 left of app.models.Timing after unboxing the enum to ordinal + 1: b = that timing's value. */
object c_2 {
    fun b(timing: Int): Int = Timing.entries[timing - 1].value
}
