/*
 * Formats a byte count as a human-readable size string through Commons IO's FileUtils.
 */
package app.data2;

import app.functional.Converter;

public class LongConverter
    implements Converter<Long, String>
{
    @Override
    public String convert(Long value) {
        return org.apache.commons.io.FileUtils.byteCountToDisplaySize(value);
    }
}
