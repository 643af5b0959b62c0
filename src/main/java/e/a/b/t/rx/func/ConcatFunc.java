/*
 * Two-argument Rx function that returns a fresh ArrayList holding all elements of the first
 * collection followed by those of the second; for example, [a, b] and [c] give [a, b, c].
 */
package e.a.b.t.rx.func;

import rx.functions.Func2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Function that concatenates two collections into a new list.
 */
public final class ConcatFunc implements Func2 {

    @Override
    public Object call(Object value0, Object value1) {
        Collection p0 = (Collection) value0;
        Collection p1 = (Collection) value1;
        List result = new ArrayList();
        result.addAll(p0);
        result.addAll(p1);
        return result;
    }

}
