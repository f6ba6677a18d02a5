/*
 * A LifecycleOwner that also exposes a ForegroundTracker as savedStateRegistry.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: ForegroundTracker
}
