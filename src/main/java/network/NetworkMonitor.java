/*
 * onReceive asks the ConnectivityManager for the active network. Through the listener, cast to
 * RewardManager, it then either refreshes the status or marks the SDK OFFLINE.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import reward.core.RewardManager;

/**
 * Receives connectivity changes: when the connection comes back the manager fetches member info
 * again (ONLINE on success), when it is lost the SDK goes OFFLINE.
 */
public final class NetworkMonitor extends BroadcastReceiver {
    public final NetworkListener listener;

    public NetworkMonitor(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as disconnected, so either case
        // leads to OFFLINE.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        RewardManager manager = (RewardManager) listener;
        if (info != null && info.isConnected()) {
            // Being connected does not set ONLINE here; the status is left to refreshStatus.
            manager.refreshStatus(false);
        } else {
            manager.updateStatus(Status.OFFLINE);
        }
    }
}
