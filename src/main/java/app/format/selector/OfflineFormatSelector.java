/*
 * Picks the format mapper for a Scope: the constant at ordinal 1 gets MbtilesFormatMapper, every
 * other one VideoAudioFormatMapper.
 */
package app.format.selector;

import app.functional.Converter;
import app.model2.Scope;

public class OfflineFormatSelector implements Converter {

    @Override
    public Object convert(Object input) {
        return ((Scope) input).ordinal() != 1 ? new VideoAudioFormatMapper() : new MbtilesFormatMapper();
    }
}
