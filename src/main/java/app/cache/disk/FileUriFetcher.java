package app.cache.disk;

import android.net.Uri;

import e.a.b.t.file.FileLoader;

import rx.Observable;

import java.io.File;

public class FileUriFetcher implements FileLoader {

    public final FileLoader source;

    public FileUriFetcher(FileLoader source) {
        this.source = source;
    }

    @Override
    public Observable<File> download(String url) {
        if (url.startsWith("file://")) {
            File file = new File(Uri.parse(url).getPath());
            return Observable.just(file);
        }

        return source.download(url);

    }
}
