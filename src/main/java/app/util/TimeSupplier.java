/*
 * Supplies the current wall-clock time in milliseconds as a boxed Long.
 */
package app.util;

import app.functional.Supplier;

public class TimeSupplier implements Supplier {
    @Override
    public Object get() {
        return System.currentTimeMillis();
    }
}
