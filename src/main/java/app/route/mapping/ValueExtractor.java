/*
 * Returns the author field of a Creator; any other input type fails with ClassCastException.
 */
package app.route.mapping;

import app.functional.Converter;
import app.model3.Creator;

public class ValueExtractor implements Converter {

    @Override
    public Object convert(Object input) {
        final Creator item = (Creator) input;
        return item.author;
    }
}
