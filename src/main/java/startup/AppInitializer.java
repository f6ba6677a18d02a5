package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Initializes discovered components and their dependencies.
 */
public final class AppInitializer {

    /**
     * Guards the one-time creation of sInstance; volatile lets the unlocked first check in
     * getInstance see a fully built instance.
     */
    public static final Object LOCK = new Object();
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    public final HashSet<Class<? extends Initializer<?>>> mDiscovered;
    /**
     * Maps each initialized component class to the value initializer.create(mContext) returned, so each
     * component runs at most once per AppInitializer.
     */
    public final HashMap<Class<?>, Object> mInitialized;

    public AppInitializer(Context context) {
        // Keeps the application context, so a short-lived context passed in is not held by the
        // singleton.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     *
     * @param context The context for initializing {@link AppInitializer}
     * @return an instance of {@link AppInitializer}
     */
    public static AppInitializer getInstance(Context context) {
        // Double-checked locking: only the first caller's context is used; later contexts are
        // ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers all components listed in the given metadata and initializes them.
     *
     * @param metadata The metadata in the manifest.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        // Keys are class names; only entries whose value equals this string resource count as
        // components.
        String startup = mContext.getString(R.string.androidx_startup);
        try {
            if (metadata != null) {
                // Shared across all top-level calls, so a cycle that runs through several
                // discovered components is still caught.
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key naming an absent class aborts startup with StartupException before
                        // any component is initialized.
                        Class<?> clazz = Class.forName(key);
                        // Classes that do not implement Initializer are skipped without error.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }
                // HashSet order is unspecified; the only ordering between components comes from
                // their declared dependencies.
                for (Class<? extends Initializer<?>> component : mDiscovered) {
                    doInitialize(component, initializing);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    /**
     * Initializes a component and its dependencies.
     *
     * @param component    The component to initialize.
     * @param initializing Keeps track of the set of components that are currently
     *                     being initialized.
     * @param <T>          The type of the initialized component.
     * @return The initialized component.
     */
    public final <T> T doInitialize(
            Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {

        boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (isTracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // A component still in the set was reached again through its own dependency chain, for
            // example A needs B and B needs A.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Components need a no-argument constructor; any failure here, in a
                    // dependency, or in create() is wrapped in StartupException.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            // Dependencies are initialized depth-first, so create() runs only after all
                            // of them have finished.
                            if (!mInitialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    result = initializer.create(mContext);
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    // Throwable includes a nested StartupException, so a deep failure is wrapped
                    // once for each level.
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }
}
