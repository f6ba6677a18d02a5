package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives ACTION_DATE_CHANGED while MainActivity lives (MainActivity registers it). */
class DateChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
