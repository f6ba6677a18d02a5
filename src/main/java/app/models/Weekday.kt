/*
 * Unlike Timing.label, label matches one exact value, not a mask. label(0x10) is "月", but
 * label(0x11), Sunday and Monday together, is "" because firstOrNull finds no entry equal to it.
 */
package app.models

/**
 * A day of the week and its bit in a reminder's weekday mask (Task.pushWeek): one hex digit a day,
 * Sunday first, so every day set is 0x1111111. Entries run in Calendar's order, Sunday to Saturday.
 */
enum class Weekday(val value: Int, private val text: String) {
    SUNDAY(0x1, "日"),
    MONDAY(0x10, "月"),
    TUESDAY(0x100, "火"),
    WEDNESDAY(0x1000, "水"),
    THURSDAY(0x10000, "木"),
    FRIDAY(0x100000, "金"),
    SATURDAY(0x1000000, "土");

    companion object {
        /** The short label of the day whose bit is value, or "" for any other value. */
        fun label(value: Int): String = entries.firstOrNull { it.value == value }?.text ?: ""
    }
}
