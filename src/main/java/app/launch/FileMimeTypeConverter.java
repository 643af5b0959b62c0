/*
 * Finds a file's MIME type by turning its path into a file URI, extracting the extension with the
 * injected converter and looking that extension up in the MimeTypeMap. A null file gives null, and
 * so does an extension the map does not know.
 */
package app.launch;

import android.webkit.MimeTypeMap;

import app.functional.Converter;
import app.view.compat.AppUtils;

import java.io.File;

public class FileMimeTypeConverter
    implements Converter<File, String>
{
    public final Converter<String, String> extensionConverter;
    public final MimeTypeMap mimeTypes;

    public FileMimeTypeConverter(
        Converter<String, String> extensionConverter,
        MimeTypeMap mimeTypes)
    {
        this.extensionConverter = extensionConverter;
        this.mimeTypes = mimeTypes;
    }

    @Override
    public String convert(File file)
    {
        String mimeType = null;

        if (file != null)
        {
            String path = file.getPath();
            String uri = AppUtils.toFileUri(path);

            String fileExtension = extensionConverter.convert(uri);

            mimeType = mimeTypes.getMimeTypeFromExtension(fileExtension);
        }

        return mimeType;
    }
}
