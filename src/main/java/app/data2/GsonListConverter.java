/*
 * Serializes any list to a JSON string using a default Gson instance held in a public, replaceable
 * field.
 */
package app.data2;

import app.functional.Converter;
import com.google.gson.Gson;

import java.util.List;

public class GsonListConverter
    implements Converter<List<?>,String>
{
    public Gson gson = new Gson();

    @Override
    public String convert(List<?> models)
    {
        return gson.toJson(models);
    }
}
