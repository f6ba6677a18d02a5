package app.navigation;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.compose.ComposeNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import y2.BackStackEntry;

/**
 * Stand-in for navigation-compose's ComposeNavigator. Holds the real one. b() = its NavigatorState, whose
 * b(entry) = markTransitionComplete (through onTransitionComplete, as NavHost calls it).
 */
public final class ContentNavigator {
    public final ComposeNavigator navigator;

    public ContentNavigator(ComposeNavigator navigator) {
        this.navigator = navigator;
    }

    public NavigatorState b() {
        return new NavigatorState(navigator);
    }

    /** NavigatorState: b = markTransitionComplete */
    public static final class NavigatorState {
        private final ComposeNavigator navigator;

        NavigatorState(ComposeNavigator navigator) {
            this.navigator = navigator;
        }

        public void b(BackStackEntry entry) {
            navigator.onTransitionComplete(entry.getEntry());
        }
    }

    /**
     * ComposeNavigator.Destination. Holds the real one. content(entry) runs its content, which now also takes an
     * AnimatedContentScope: inside the library's AnimatedContent of the one entry, with the scope it gives; the
     * entry's changed bits move up one parameter, past the scope.
     */
    public static final class Destination {
        public final ComposeNavigator.Destination destination;

        public Destination(ComposeNavigator.Destination destination) {
            this.destination = destination;
        }

        public void content(BackStackEntry entry, Composer composer, int changed) {
            Function4<AnimatedContentScope, NavBackStackEntry, Composer, Integer, Unit> content = (scope, target, c, ch) ->
                    destination.getContent$navigation_compose().invoke(scope, target, c, (changed & 1) | ((changed & ~1) << 3));
            // defaults 62: modifier, transitionSpec, contentAlignment, label and contentKey
            AnimatedContentKt.AnimatedContent(entry.getEntry(), null, null, null, null, null, content, composer, 0, 62);
        }
    }
}
