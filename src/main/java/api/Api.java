/*
 * Describes a service API as a name plus a builder for its client, with the option and client
 * types tied together by generics. The ApiOptions types say what settings a caller passes: none,
 * an Account, or a sign-in account. Client lists what a built connection must answer, and
 * ClientBuilder produces such a client from a context, looper, settings, options and two listener
 * objects. The older buildClient overload forwards to the newer one, whose own body only throws,
 * so a subclass must override the newer one.
 */
package api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;


public final class Api<O extends Api.ApiOptions> {
   public final String name;
   /**
    * The builder's option type O is the same as this Api's, so options given for this Api can be
    * passed straight to it.
    */
   public final ClientBuilder<?, O> clientBuilder;

   /**
    * C ties the builder and the key to the same client type, so a builder for one client cannot be
    * paired with the key of another.
    */
   public <C extends Client> Api(@RecentlyNonNull String name, @RecentlyNonNull ClientBuilder<C, O> clientBuilder, @RecentlyNonNull ClientKey<C> clientKey) {
      this.name = name;
      this.clientBuilder = clientBuilder;
   }

   public interface ApiOptions {
      /**
       * Single shared instance for APIs that take no settings.
       */
      @RecentlyNonNull
      NoOptions NO_OPTIONS = new NoOptions();

      public interface HasAccountOptions extends ApiOptions {
         @RecentlyNonNull
         Account getAccount();
      }

      public interface HasGoogleSignInAccountOptions extends ApiOptions {
         @RecentlyNullable
         GoogleSignInAccount getGoogleSignInAccount();
      }

      public static final class NoOptions implements ApiOptions {
         public NoOptions() {
         }
      }
   }

   public interface AnyClient {
   }

   /**
    * connect and disconnect return nothing and report their progress through the callbacks they
    * are given, while isConnected and isConnecting report the current state.
    */
   public interface Client extends AnyClient {
      void connect(@RecentlyNonNull BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

      void disconnect(@RecentlyNonNull BaseGmsClient.SignOutCallbacks callbacks);

      @RecentlyNonNull
      String getEndpointPackageName();

      @RecentlyNullable
      String getServiceDescriptor();

      boolean isConnected();

      boolean isConnecting();

      void setAccountName(@RecentlyNonNull String accountName);

      Set<Scope> getScopes();

      void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes);

      int getMinApkVersion();

      @RecentlyNonNull
      Feature[] getRequiredFeatures();

      boolean requiresAccount();

      boolean requiresSignIn();
   }

   public abstract static class ClientBuilder<T extends Api.Client, O> extends Api.BaseClientBuilder<T, O> {
      @RecentlyNonNull
      @Deprecated
      public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull ClientSettings clientSettings, @RecentlyNonNull O apiOptions, @RecentlyNonNull ApiClient.ConnectionCallbacks connectedListener, @RecentlyNonNull ApiClient.ConnectionFailedListener connectionFailedListener) {
          // These casts always hold because ConnectionCallbacks extends the internal ConnectionCallbacks and
          // ConnectionFailedListener extends OnConnectionFailedListener.
          return buildClient(context, looper, clientSettings, apiOptions, (ConnectionCallbacks) connectedListener, (OnConnectionFailedListener) connectionFailedListener);
      }

      /**
       * The deprecated overload also ends up here, so reaching this body means the subclass did
       * not override it, and UnsupportedOperationException is thrown.
       */
      @RecentlyNonNull
      public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper workLooper, @RecentlyNonNull ClientSettings commonSettings, @RecentlyNonNull O options, @RecentlyNonNull ConnectionCallbacks connectedListener, @RecentlyNonNull OnConnectionFailedListener connectionFailedListener){
          throw new UnsupportedOperationException("buildClient must be implemented");
      }
   }

   public abstract static class BaseClientBuilder<T extends Api.AnyClient, O> {

   }

   public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
   }

   public static class AnyClientKey<C extends AnyClient> {
   }
}
