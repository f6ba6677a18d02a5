/*
 * Holds a process-wide registry of clients and two listener types that extend the internal
 * connection interfaces.
 */
package api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class ApiClient {
   /**
    * Weak keys let a client drop out of the set once it is unreachable; synchronize on this set
    * when using it.
    */
   @GuardedBy("allClients")
   public static final Set<ApiClient> allClients = Collections.newSetFromMap(new WeakHashMap());

   @Deprecated
   public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
   }

   @Deprecated
   public interface ConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
   }
}
