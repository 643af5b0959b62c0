package app.data2;

import android.content.Context;

import app.functional.Converter;

import java.io.File;
import java.util.UUID;

/**
 * Converts to a {@link File} located in the application cache directory.
 */
public class TempFileConverter
    implements Converter<String, File>
{
    public final Context context;

    public TempFileConverter(Context context)
    {
        this.context = context;
    }

    @Override
    public File convert(String value)
    {
        // The input value is ignored; each call returns a new random name in the cache directory,
        // and the file is not created.
        return new File(context.getCacheDir(), UUID.randomUUID().toString());
    }
}
