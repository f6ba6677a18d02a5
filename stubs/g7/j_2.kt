package g7

/** Stand-in for an R8 outline of a kotlin.text call: H = padStart(2, '0'), the two-digit hour and minute labels. */
object j_2 {
    fun H(text: String): String = text.padStart(2, '0')
}
