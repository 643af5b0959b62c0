/*
 * Maps each string to the PlaceType whose value field equals it and collects the matches in a set.
 * Unknown or null codes and duplicates are dropped, and a null collection gives an empty set. Each
 * lookup scans the PlaceType constants linearly.
 */
package app.data2;

import app.functional.Converter;
import app.model3.PlaceType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class StringToEnumSetConverter
    implements Converter<Collection<String>, Set<PlaceType>>
{
    @Override public Set<PlaceType> convert(Collection<String> strings)
    {
        Set<PlaceType> set = new HashSet<>();

        if (strings != null)
        {
            for (String code : strings)
            {
                PlaceType finding = null;
                for (PlaceType value : PlaceType.values())
                {
                    if (value.value.equals(code))
                    {
                        finding = value;
                        break;
                    }
                }

                if (finding != null) {
                    set.add(finding);
                }

            }
        }

        return set;
    }
}
