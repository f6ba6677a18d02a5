package state

/**
 * The value an [IndexedState] holds: the index it stands for.
 */
class StateEntry(val index: Int)
