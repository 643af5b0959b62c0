package e.a.b.t.rx.func;

import rx.functions.Func1;

/**
 * Function that checks for a value.
 */
public final class NotNullFunc implements Func1 {

    @Override
    public Object call(Object value) {
        // Returns a boxed Boolean, true only for non-null input.
        return value != null;
    }

}
