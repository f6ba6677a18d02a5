/*
 * Calls LifecycleEventHandler straight with a bare LifecycleOwner and an ON_RESUME event. It
 * checks that a first resume launches no coroutine in HomeViewModel's scope and that
 * last_active_time in the app's preferences is set to a time no earlier than the one read before
 * the call.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.viewmodels.HomeViewModel
import com.telviro.kusurima.MainApplication
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleEventHandlerTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun theFirstResumeCountsAsTheSameDayAndRecordsItsTime() {
        val listVm = HomeViewModel(app)
        val owner = object : LifecycleOwner { override val lifecycle: Lifecycle = LifecycleRegistry(this) }
        val before = System.currentTimeMillis()
        LifecycleEventHandler(listVm, 1).onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        // Any launch in viewModelScope would add a child to its job, so zero children shows that
        // no reload was started.
        assertEquals(0, listVm.viewModelScope.coroutineContext.job.children.count()) // no reload launched
        assertTrue(app.preference.sharedPreferences.getLong("last_active_time", 0) >= before)
    }
}
