package e.a.b.t.rx.func;

import i.b0.e_2;

/**
 * Function that checks for a value.
 */
public final class NotNullFunc implements e_2 {

    @Override
    public Object call(Object value) {
        // Returns a boxed Boolean, true only for non-null input.
        return value != null;
    }

}
