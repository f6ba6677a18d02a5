package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * The accessor for platforms below SDK 9: turns off the access check directly.
 */
final class LegacyReflectionAccessor extends ReflectionAccessor {
	@Override
	public void setAccessible(AccessibleObject object) {
		object.setAccessible(true);
	}
}
