/*
 * Reports the device as online when an active network exists and is connected or connecting; the
 * argument is ignored.
 */
package analytics.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.functional.Predicate;

public class NetworkStatusChecker implements Predicate<Void> {
    public final ConnectivityManager connectivityManager;

    public NetworkStatusChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean test(Void aVoid) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which gives false.
        return info != null && info.isConnectedOrConnecting();
    }
}
