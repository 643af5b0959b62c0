/*
 * Holds the shared database source and the cursor converters that the query loaders in this
 * package reach through their repository field. FirstAssetCall and RelatedAssetLoader turn cursors
 * into Item lists with assetLoader. FeatureListLoader builds Feature lists with featureLoader, and
 * GeoLoader builds a waypoint and point-list pair with geoLoader. Every loader casts endpoint to
 * SqliteDataSource before opening a session, so a source of any other type fails with a
 * ClassCastException when the loader is called, not when this object is built.
 */
package app.data.query;

import android.database.Cursor;
import android.util.Pair;

import app.data.LegacyRepository;
import app.functional.Converter;
import app.model.feature.Item;
import app.model.setting.ArtworkRecord;
import app.model.setting.AuthorRecord;
import app.model.setting.Key;
import app.model.setting.MediaRecord;
import app.model2.Feature;
import app.model2.ItemRecord;
import app.model2.Listing;
import app.model2.Point3;
import app.model2.Summary;
import app.model2.Waypoint;
import app.source.DatabaseSource;

import java.util.List;

@Deprecated
public class AssetRepository implements LegacyRepository {

    public final DatabaseSource endpoint;

    public final Converter<Cursor, List<Item>> assetLoader;

    public final Converter<Cursor, List<Feature>> featureLoader;
    public final Converter<Cursor, Pair<Waypoint, List<Point3>>> geoLoader;

    public AssetRepository(DatabaseSource dataSource,
                           Converter<Cursor, List<String>> tagLoader,
                           Converter<Cursor, ItemRecord> itemDetailLoader,
                           Converter<Cursor, List<Item>> assetLoader,
                           Converter<Cursor, List<Feature>> descendantLoader,
                           Converter<Cursor, List<Summary>> summaryLoader,
                           Converter<Cursor, Pair<Waypoint, List<Point3>>> geoLoader,
                           Converter<Cursor, List<Listing>> markerLoader,
                           Converter<Cursor, ArtworkRecord> artworkLoader,
                           Converter<Cursor, AuthorRecord> authorLoader,
                           Converter<Cursor, Key> levelRecordLoader,
                           Converter<Cursor, MediaRecord> mediaRecordLoader) {
        this.endpoint = dataSource;
        this.assetLoader = assetLoader;
        // featureLoader is filled from the descendantLoader argument, so the Feature-list
        // converter must be passed in that position.
        this.featureLoader = descendantLoader;

        this.geoLoader = geoLoader;
    }
}
