/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package app.calvaza.engine.android;

import app.functional.Supplier;

public class ClockSource implements Supplier<Long> {

    @Override
    public Long get() {
        return System.currentTimeMillis();
    }
}
