package app.data2;

import app.functional.Converter;
import d.b.b.j;

import java.util.List;

public class GsonListConverter
    implements Converter<List<?>,String>
{
    /**
     * Created once per converter and reused for every list.
     */
    public j gson = new j();

    @Override
    public String convert(List<?> models)
    {
        return gson.h(models);
    }
}
