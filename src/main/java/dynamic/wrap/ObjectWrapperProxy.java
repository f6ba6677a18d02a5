/*
 * Package-private; asBinder returns the exact binder given to the constructor, so unwrapping a
 * proxy yields the same remote object it was built from.
 */
package dynamic.wrap;

import android.os.IBinder;

/**
 * The DynamicObjectWrapper that ObjectWrapperStub.asInterface hands out for a binder of another
 * process: it holds that binder and gives it back.
 */
final class ObjectWrapperProxy implements DynamicObjectWrapper {
    private final IBinder remote;

    ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
