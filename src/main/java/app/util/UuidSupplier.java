/*
 * Supplies a new random UUID string on every call.
 */
package app.util;

import app.functional.Supplier;

import java.util.UUID;

public class UuidSupplier implements Supplier {

    @Override
    public Object get() {
        return UUID.randomUUID().toString();
    }

}
