/*
 * Fetches a URL into a File as an Observable; NO_DOWNLOADER fails every request with
 * IllegalArgumentException delivered through onError.
 */
package app.updater;

import rx.Observable;

import java.io.File;

public interface Downloader {

    Downloader NO_DOWNLOADER = new Downloader() {
        @Override
        public Observable<File> download(String url) {
            return Observable.error(new IllegalArgumentException("Downloader not set."));
        }
    };

    Observable<File> download(String url);

}
