/*
 * Allows a sync only while the active network is a connected Wi-Fi link, regardless of which item
 * is requested.
 */
package app.playback.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiConnectionCheck implements SyncCondition {
    public final ConnectivityManager connectivityManager;

    public WifiConnectionCheck(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean canSync(boolean isTourSet, String itemId) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Null info means there is no active network. A Wi-Fi link still connecting, or a
        // connected mobile network, is refused.
        return info != null && info.getState() == NetworkInfo.State.CONNECTED
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
