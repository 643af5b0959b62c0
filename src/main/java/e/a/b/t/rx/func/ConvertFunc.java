/*
 * Adapts a Converter into a one-argument Rx function by passing each value straight to convert and
 * returning its result.
 */
package e.a.b.t.rx.func;

import rx.functions.Func1;
import app.functional.Converter;

/**
 * Function that translates a value.
 */
public final class ConvertFunc implements Func1 {

    public final Converter converter;

    public ConvertFunc(Converter converter) {
        this.converter = converter;
    }

    @Override
    public Object call(Object value) {
        return converter.convert(value);
    }

}
