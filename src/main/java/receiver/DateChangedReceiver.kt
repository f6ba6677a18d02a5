/*
 * onReceive starts a coroutine on the IO dispatcher that calls resetAllComplete on the
 * repository's dao, keeping database work off the main thread. onReceive returns before the reset
 * finishes.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telviro.kusurima.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Receives ACTION_DATE_CHANGED while MainActivity lives (MainActivity registers it): a new day clears the taken marks. */
class DateChangedReceiver : BroadcastReceiver() {
    /**
     * A plain Job, so the launched work runs on past onReceive.
     */
    private val scope = CoroutineScope(Job())

    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as MainApplication
        scope.launch(Dispatchers.IO) { app.repository.dao.resetAllComplete() }
    }
}
