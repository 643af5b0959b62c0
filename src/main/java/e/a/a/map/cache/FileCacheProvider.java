package e.a.a.map.cache;

import android.content.Context;

import app.map.MapPresenter;
import app.map.MapProviderFactory;
import app.map.tiles.MbTilesMapView;

import rx.Observable;
import rx.functions.Func1;

import java.io.File;

/**
 * Responsible for creating offline capable mb tiles map based on a tile source.
 */
public class FileCacheProvider implements MapProviderFactory {

    public final Observable<File> fileSource;
    /**
     * Both settings are passed unchanged to every MbTilesMapView built here.
     */
    public final boolean useDiskCache;
    public final int maxSize;

    /**
     * Creates the map with externally provided offline tiles cache.
     *
     * @param fileSource Supplier of an external file handle for the tiles cache.
     * @param useDiskCache Whether to use a disk cache or not.
     * @param maxSize The maximum size for the tiles cache.
     */
    public FileCacheProvider(final Observable<File> fileSource, final boolean useDiskCache, final int maxSize){
        this.fileSource = fileSource;
        this.useDiskCache = useDiskCache;
        this.maxSize = maxSize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<? extends MapPresenter> createPresenter(final Context context) {
        // A new MbTilesMapView is built for each File the source delivers. Each view keeps the
        // context passed in here.
        return fileSource.map(new Func1<File, MapPresenter>() {
            @Override
            public MapPresenter call(final File tilesCache) {
                return new MbTilesMapView(context, tilesCache, useDiskCache, maxSize);
            }
        });
    }
}
