package lib.core.app.convert.mime;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.core.env.AppEnvironment;
import app.functional.Converter;
import app.model.file.FileRef;

import java.io.File;

/**
 * A shared item -> a new ACTION_SEND intent: the text, and the file (if any) as a content Uri of
 * the app's FileProvider ("<package>.fileprovider") with its mime type.
 */
public class ShareMimeConverter implements Converter<FileRef, Intent> {
    public final Converter<File, String> mimeConverter;

    public ShareMimeConverter(Converter<File, String> mimeConverter) {
        this.mimeConverter = mimeConverter;
    }

    @Override
    public Intent convert(FileRef ref) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ref.name);
        if (ref.file != null) {
            Context context = AppEnvironment.getAppContext();
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", ref.file);
            intent.setType(mimeConverter.convert(ref.file));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
