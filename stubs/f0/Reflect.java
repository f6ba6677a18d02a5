package f0;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper of the Compose stand-ins (no library class): calls a library method whose JVM name Java
 * cannot spell (Kotlin's mangled names of functions taking value classes, such as Text-fLXpl1I).
 */
public final class Reflect {
    private static final ConcurrentHashMap<String, Method> METHODS = new ConcurrentHashMap<>();

    private Reflect() {
    }

    public static Object call(Class<?> owner, Object target, String name, Object... args) {
        Method method = METHODS.computeIfAbsent(owner.getName() + "." + name + "/" + args.length, key -> {
            for (Method m : owner.getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) return m;
            }
            throw new IllegalStateException("No method " + key);
        });
        return invoke(method, target, args);
    }

    /** Invokes the method, rethrowing what it throws as it is (a checked one wrapped). */
    public static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
