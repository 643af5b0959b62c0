// Stand-in for LiquidCore's JSValue, handing on to Mozilla Rhino: one Rhino value, converted with
// JS rules.
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;

public class JSValue {

    private final Object value;

    JSValue(Object value) {
        this.value = value;
    }

    /** True for JS null only (undefined is not null). */
    public Boolean isNull() {
        return value == null;
    }

    public Double toNumber() {
        JSContext.enter();
        try {
            return Context.toNumber(value);
        } finally {
            Context.exit();
        }
    }

    public Boolean toBoolean() {
        JSContext.enter();
        try {
            return Context.toBoolean(value);
        } finally {
            Context.exit();
        }
    }

    @Override
    public String toString() {
        JSContext.enter();
        try {
            return Context.toString(value);
        } finally {
            Context.exit();
        }
    }
}
