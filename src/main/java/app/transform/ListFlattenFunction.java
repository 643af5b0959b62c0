/*
 * Turns an emitted List into an Observable of its elements, in list order, for use with concatMap
 * or flatMap.
 */
package app.transform;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public final class ListFlattenFunction implements Func1 {

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object value) {
        return Observable.from((List) value);
    }

}
