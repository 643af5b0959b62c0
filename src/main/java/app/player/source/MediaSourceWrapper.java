package app.player.source;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Hands out a new source from the given factory on every call, so loaders that run at once never
 * share one. The converter argument is not kept.
 */
public class MediaSourceWrapper implements DataSource.Factory {

    public final DataSource.Factory source;

    public MediaSourceWrapper(TrackSourceConverter trackSourceConverter, DataSource.Factory source) {
        this.source = source;
    }

    @Override
    public DataSource createDataSource() {
        return this.source.createDataSource();
    }
}
