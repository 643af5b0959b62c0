package e.a.b.t.rx.func;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

/**
 * Function that flattens a data set.
 */
public final class FlattenFunc implements Func1 {

    @Override
    public Object call(Object value) {
        // Input must be a List or the cast throws ClassCastException.
        List p1 = (List) value;
        return Observable.from(p1);
    }

}
