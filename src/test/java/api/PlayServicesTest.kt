/*
 * Robolectric tests of the Play services glue. Status and Scope must survive a parcel round trip
 * through their creators, and ApiException builds its message from the status. A client builder
 * that does not override buildClient refuses, the sign-in ClientBuilder needs SignInOptions, and
 * the object wrapper stub maps binders to local objects or proxies.
 */
package api

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.signin.internal.SignInClientImpl
import dynamic.wrap.DynamicObjectWrapper
import signin.ClientBuilder
import signin.SignInOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayServicesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Writes value, rewinds the parcel to position 0 so the creator reads from the start, and
     * recycles the parcel after reading.
     */
    private fun <T> readBack(value: Parcelable, creator: Parcelable.Creator<*>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST")
        return (creator.createFromParcel(parcel) as T).also { parcel.recycle() }
    }

    @Test
    fun statusAndScopeCreatorsReadBackWhatWasWrittenAndApiExceptionNamesTheStatus() {
        // FLAG_IMMUTABLE is given because recent Android versions require a PendingIntent to state
        // its mutability.
        val intent = PendingIntent.getActivity(context, 0, Intent("open"), PendingIntent.FLAG_IMMUTABLE)
        val status = Status(8, "busy", intent)
        assertEquals(status, readBack<Status>(status, StatusCreator()))
        // A Status with a ConnectionResult: the read-back status must keep that error code, not
        // just the status code 4.
        val failed = Status(ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, intent), "sign in", 4)
        val back = readBack<Status>(failed, StatusCreator())
        assertEquals(failed, back)
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, back.connectionResult!!.errorCode)
        assertEquals(Scope("https://example.com/auth/profile"), readBack<Scope>(Scope("https://example.com/auth/profile"), ScopeCreator()))

        // The message is the status code, a colon and the status message; with no message,
        // Status(8) gives "8: ".
        assertEquals("8: busy", ApiException(status).message)
        assertEquals("8: ", ApiException(Status(8)).message)
    }

    @Test
    fun clientBuildersHandOnOrRefuseAndTheObjectWrapperFindsItsInterface() {
        val unimplemented = object : Api.ClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {}
        val api = Api("Test.API", unimplemented, Api.ClientKey())
        val error = assertThrows(UnsupportedOperationException::class.java) {
            // The null is typed so the call resolves to the overload that takes
            // ApiClient.ConnectionCallbacks.
            api.clientBuilder.buildClient(context, Looper.getMainLooper(), null, Api.ApiOptions.NO_OPTIONS, null as ApiClient.ConnectionCallbacks?, null)
        }
        assertEquals("buildClient must be implemented", error.message)

        val settings = ClientSettings(Account("a@example.com", "com.google"), emptySet(), emptyMap(), 0, null, context.packageName, "Test", null)
        val callbacks = object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(hint: Bundle?) = Unit
            override fun onConnectionSuspended(cause: Int) = Unit
        }
        val failed = GoogleApiClient.OnConnectionFailedListener { }
        val client = ClientBuilder().buildClient(context, Looper.getMainLooper(), settings, SignInOptions.INSTANCE, callbacks, failed)
        // The built client is a SignInClientImpl that requires sign-in and is not yet connected,
        // since nothing called connect.
        assertTrue(client is SignInClientImpl && client.requiresSignIn() && !client.isConnected)
        assertThrows(ClassCastException::class.java) {
            // NO_OPTIONS in place of SignInOptions fails with ClassCastException, so this builder
            // takes only SignInOptions.
            ClientBuilder().buildClient(context, Looper.getMainLooper(), settings, Api.ApiOptions.NO_OPTIONS, callbacks, failed)
        }

        val local = object : DynamicObjectWrapper.ObjectWrapperStub() {}
        // asInterface on a stub's own binder returns that same local object.
        assertSame(local, DynamicObjectWrapper.ObjectWrapperStub.asInterface(local.asBinder()))
        val remote = Binder()
        // A plain Binder has no local interface, so a proxy around it comes back, and the proxy's
        // asBinder is that Binder.
        val proxy = DynamicObjectWrapper.ObjectWrapperStub.asInterface(remote)
        assertFalse(proxy is DynamicObjectWrapper.ObjectWrapperStub)
        assertSame(remote, proxy.asBinder())
        assertNull(DynamicObjectWrapper.ObjectWrapperStub.asInterface(null))
    }
}
