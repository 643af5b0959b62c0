/*
 * Returns the part of a dotted class name after its last dot, so "a.b.C" gives "C". The result is
 * null when the input is null, has no dot, or ends with a dot.
 */
package app.data2;

import app.functional.Converter;

public class SimpleNameConverter
    implements Converter<String, String>
{
    @Override public String convert(String className)
    {
        String simpleName = null;

        if (className != null)
        {
            int index = className.lastIndexOf(".");
            if (index >= 0 && index < className.length() - 1)
            {
                simpleName = className.substring(index + 1);
            }
        }

        return simpleName;
    }
}
