package app.updater;

import i.m;

import java.io.File;

public interface Downloader {

    /**
     * Default until a downloader is supplied. It never reads url and always builds its result from
     * an IllegalArgumentException.
     */
    Downloader NO_DOWNLOADER = new Downloader() {
        @Override
        public m<File> download(String url) {
            return m.h(new IllegalArgumentException("Downloader not set."));
        }
    };

    m<File> download(String url);

}
