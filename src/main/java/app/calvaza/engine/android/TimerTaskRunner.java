/*
 * Adapts a Runnable to a TimerTask so that a java.util.Timer can run it; the outer scheduler
 * argument is accepted but not stored.
 */
package app.calvaza.engine.android;

import java.util.TimerTask;

public class TimerTaskRunner extends TimerTask {

        public final Runnable task;

        public TimerTaskRunner(TimerScheduler outer, final Runnable task) {
            super();
            this.task = task;

        }

        @Override
        public void run() {
            task.run();
        }
    }
