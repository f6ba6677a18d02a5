package api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class ApiClient {
   /**
    * Weak keys let a client be collected once nothing else refers to it, and the set then drops
    * it.
    */
   @GuardedBy("sAllClients")
   public static final Set<ApiClient> allClients = Collections.newSetFromMap(new WeakHashMap());

   @Deprecated
   public interface ConnectionCallbacks extends s3.c_2 {
   }

   @Deprecated
   public interface ConnectionFailedListener extends s3.i_2 {
   }
}
