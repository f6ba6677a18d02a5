/*
 * Each timing owns one hex digit, so masks combine with or. For example, MORNING or EVENING gives
 * 0x101, which label turns into "朝、夕".
 */
package app.models

/** When a medicine is taken: one hex digit each in a reminder's takeTime mask. */
enum class Timing(val value: Int, private val text: String) {
    MORNING(0x1, "朝"),
    NOON(0x10, "昼"),
    EVENING(0x100, "夕"),
    WAKE_UP(0x1000, "起床時"),
    BEDTIME(0x10000, "就寝時"),
    OTHER(0x100000, "その他");

    companion object {
        /** The labels of the timings whose bits are set in mask, in this order joined by "、"; "" with none. */
        fun label(mask: Int): String = entries.filter { (mask and it.value) == it.value }.joinToString("、") { it.text }
    }
}
