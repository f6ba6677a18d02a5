/*
 * Keeps a caller-supplied list of visible back stack entries up to date by adding its entry on
 * ON_START and removing it on ON_STOP, changing the shared list in place.
 */
package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import y2.BackStackEntry;

// Keeps the entry in the visible list while its lifecycle is started.
public final class LifecycleVisibilityObserver implements LifecycleEventObserver {
    public final List visibleList;
    public final BackStackEntry entry;

    public LifecycleVisibilityObserver(List list, BackStackEntry backStackEntry) {
        this.visibleList = list;
        this.entry = backStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        List visibleList = this.visibleList;
        BackStackEntry backStackEntry = this.entry;
        // The contains check keeps the entry in the list at most once if ON_START is delivered
        // again before ON_STOP; other events are ignored.
        if (event == Lifecycle.Event.ON_START && !visibleList.contains(backStackEntry)) {
            visibleList.add(backStackEntry);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            visibleList.remove(backStackEntry);
        }
    }
}
