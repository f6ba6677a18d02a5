/*
 * Lets a caller read the current entry's index without knowing what holds it.
 */
package state

/**
 * Gives the index of the current entry.
 */
interface IndexProvider {
    fun getIndex(): Int
}
