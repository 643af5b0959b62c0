package app.calvaza.engine.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import app.host.ActivityLauncher;

/**
 * Every call forwards unchanged to manager; startActivity hands the intent to manager.c rather
 * than starting anything here.
 */
public class BroadcastRegistrar implements ActivityLauncher {

    public final c.q.a.a manager;

    public BroadcastRegistrar(c.q.a.a manager) {
        this.manager = manager;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.d(receiver);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.b(receiver, filter);
    }



    @Override
    public void startActivity(Intent intent) {
        manager.c(intent);
    }
}
