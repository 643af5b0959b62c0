/*
 * Routes receiver registration and intent delivery through an app-local LocalBroadcastManager.
 * Intents therefore stay inside the process, and only receivers registered with this same manager
 * get them.
 */
package app.calvaza.engine.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.ActivityLauncher;

/**
 * Every call forwards unchanged to manager; startActivity hands the intent to manager.sendBroadcast rather
 * than starting anything here.
 */
public class BroadcastRegistrar implements ActivityLauncher {

    public final LocalBroadcastManager manager;

    public BroadcastRegistrar(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }



    @Override
    public void startActivity(Intent intent) {
        // Delivery is asynchronous. sendBroadcast reports whether any registered filter matched,
        // and that result is dropped here.
        manager.sendBroadcast(intent);
    }
}
