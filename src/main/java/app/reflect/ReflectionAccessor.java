/*
 * Picks one setAccessible implementation per process, once, in a static initializer based on the
 * running platform's SDK level, and exposes it as INSTANCE for every caller.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import android.os.Build;

/**
 * Provides <code>setAccessible</code> functionality, picking an implementation
 * by platform version.
 */
public abstract class ReflectionAccessor {

	////////////////////////////////////////////////////////////////////////////////
	// Static fields

	public static final ReflectionAccessor INSTANCE;

	static
	{
		// Levels below Gingerbread (API 9) get the legacy implementation; API 9 and above get the
		// modern one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
		{
			INSTANCE = new LegacyReflectionAccessor();
		}
		else
		{
			INSTANCE = new ModernReflectionAccessor();
		}
	}


	////////////////////////////////////////////////////////////////////////////////
	// Instance methods

	public abstract void setAccessible(AccessibleObject object);

}
