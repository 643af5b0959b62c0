/*
 * Accepts an Item whose usage string contains "map" anywhere, so "minimap" also passes; a null
 * usage is rejected.
 */
package asset.check;

import android.database.Cursor;

import app.functional.Converter;
import app.functional.Predicate;
import app.model.feature.Item;
import app.source.DatabaseSource;

public class MapTypeFilter implements Predicate {

    public MapTypeFilter(DatabaseSource source, Converter<Cursor, Boolean> booleanMapper) {

    }

    @Override
    public boolean test(Object o) {
        final String type = ((Item) o).usage;
        return type != null && type.contains("map");
    }
}
