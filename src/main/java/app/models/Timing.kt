package app.models

/** When a medicine is taken: one hex digit each in a reminder's takeTime mask. */
enum class Timing(val value: Int) {
    MORNING(0x1),
    NOON(0x10),
    EVENING(0x100),
    WAKE_UP(0x1000),
    BEDTIME(0x10000),
    OTHER(0x100000),
}
