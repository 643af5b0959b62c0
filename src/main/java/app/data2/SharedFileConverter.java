package app.data2;

import app.functional.Converter;
import app.view.compat.AppUtils;

import java.io.File;

/**
 * Converts to a {@link File} located in a given directory.
 * <p>
 * The file is based on the name of the source converted using a converter.
 * If the name is null or empty, 'data' is used. The final name is prefixed
 * with 'shared.'.
 */
public class SharedFileConverter
    implements Converter<String, File>
{
    public final File directory;
    public final Converter<String, String> nameConverter;

    public SharedFileConverter(
        File directory,
        Converter<String, String> nameConverter)
    {
        this.directory = directory;
        this.nameConverter = nameConverter;
    }

    @Override
    public File convert(String remoteUrl)
    {
        // The name converter receives the remote URL; a null or empty result falls back to "data".
        String name = nameConverter.convert(remoteUrl);
        if (AppUtils.isStringNullOrEmpty(name)) {
            name = "data";
        }

        // The prefix is added after the fallback, so an empty name gives "shared.data".
        name = "shared." + name;

        return new File(directory, name);
    }
}
