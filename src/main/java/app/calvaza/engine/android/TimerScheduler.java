/*
 * A Scheduler backed by one java.util.Timer, whose background thread starts at construction.
 */
package app.calvaza.engine.android;

import app.functional.Scheduler;

import java.util.Timer;

public class TimerScheduler implements Scheduler {

    public final Timer timer;

    public TimerScheduler() {
        this.timer = new Timer();
    }
}
