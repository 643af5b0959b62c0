/*
 * Reports whether the device has a connected active network, using the ConnectivityManager
 * obtained once at construction.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import e.a.b.t.gate.Gate;

public class NetworkConnectivityChecker implements Gate
{
    public final ConnectivityManager connectivityManager;

    public NetworkConnectivityChecker(Context context)
    {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public boolean isAllowed()
    {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which means not allowed. A network that is still
        // connecting or is suspended also fails the CONNECTED check.
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
