/*
 * Wraps a Predicate as an Rx Func1 whose result is the predicate's test result, so a Predicate can
 * be passed where a Func1 is expected, as in filter.
 */
package app.transform;

import app.functional.Predicate;
import rx.functions.Func1;

public final class MapFunctionAdapter implements Func1 {

    public final Predicate transformer;

    public MapFunctionAdapter(Predicate transformer) {
        this.transformer = transformer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object value) {
        return this.transformer.test(value);
    }

}
