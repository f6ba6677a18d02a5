/*
 * Binder interface for a wrapped dynamic object; the stub's descriptor string must match the one
 * queried in asInterface for local lookup to succeed.
 */
package dynamic.wrap;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface DynamicObjectWrapper extends IInterface {

    public static abstract class ObjectWrapperStub extends zzb implements DynamicObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * A null binder gives null, a binder in the same process returns its local object
         * directly, and any other binder is wrapped in an ObjectWrapperProxy.
         */
        public static DynamicObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof DynamicObjectWrapper) {
                return (DynamicObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
