/*
 * Holds a single flag, false at creation, with no synchronization and no listeners.
 */
package app.lifecycle

/**
 * Whether its owner is started: LifecycleEventHandler (kind 0) sets [foreground] on ON_START and
 * clears it on ON_STOP.
 */
class ForegroundTracker {
    var foreground: Boolean = false
}
