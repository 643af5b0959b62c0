package lib.core.app.activity.share;

import android.app.Activity;

import app.model.file.FileRef;

import java.io.File;

// The copied image (or null) and the share text -> what the share intents carry
public class ShareResultMapper implements rx.functions.Func1<File, FileRef> {
    public final Activity activity;
    public final String text;

    public ShareResultMapper(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public FileRef call(File file) {
        FileRef.Builder builder = new FileRef.Builder();
        builder.file = file;
        builder.name = text;
        return new FileRef(builder);
    }
}
