package e.a.b.t.rx.func;

import i.b0.e_2;
import i.m;

import java.util.List;

/**
 * Function that flattens a data set.
 */
public final class FlattenFunc implements e_2 {

    @Override
    public Object call(Object value) {
        // Input must be a List or the cast throws ClassCastException.
        List p1 = (List) value;
        return m.l(p1);
    }

}
