package app.transform;

import i.b0.e_2;
import i.m;

import java.util.List;

/**
 * The input must be a List. Any other object throws ClassCastException.
 */
public final class ListFlattenFunction implements e_2 {

    @SuppressWarnings("unchecked")
    @Override
    public Object call(Object value) {
        return m.l((List) value);
    }

}
