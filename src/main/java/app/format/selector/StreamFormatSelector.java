/*
 * Picks the format mapper for a Scope: ordinal 1 gets MbtilesFormatMapper, every other constant
 * StreamFormatMapper, whose lists include hls.
 */
package app.format.selector;

import app.functional.Converter;
import app.model2.Scope;

public class StreamFormatSelector implements Converter {

    @Override
    public Object convert(Object input) {
        return ((Scope) input).ordinal() != 1 ? new StreamFormatMapper() : new MbtilesFormatMapper();
    }
}
