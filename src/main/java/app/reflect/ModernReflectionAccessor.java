/*
 * Overrides setAccessible to call setAccessible(true) on the given object, with no catch.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * The accessor for SDK 9 and later: turns off the access check directly.
 */
class ModernReflectionAccessor extends ReflectionAccessor {
	@Override
	public void setAccessible(AccessibleObject object) {
		object.setAccessible(true);
	}
}
