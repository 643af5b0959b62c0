package app.player.source;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Hands back the same source instance on every call. The converter argument is not kept.
 */
public class MediaSourceWrapper implements DataSource.Factory {

    public final DataSource source;

    public MediaSourceWrapper(TrackSourceConverter trackSourceConverter, DataSource source) {
        this.source = source;
    }

    @Override
    public DataSource createDataSource() {
        return this.source;
    }
}
