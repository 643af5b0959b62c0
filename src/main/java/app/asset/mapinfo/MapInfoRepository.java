/*
 * Assembles map specifications for rendering by zipping three asynchronous inputs:
 * transformed-asset providers from a fixed SQL query, a list of regions, and a list of KML path
 * strings. combine groups regions by name into builders in first-seen order, attaches the provider
 * of the same name as each builder's source, and moves online maps ahead of the rest.
 * loadAllMapInfos passes every region and no KML paths. getMapInfos passes regions filtered by
 * parent uid and page, plus KML paths that KmlFilterFunction picks from that parent's related
 * assets. Each result is a Single that emits once all three inputs have emitted.
 */
package app.asset.mapinfo;

import app.asset.query.RawQuery;
import e.a.b.t.callback.Callback;
import e.a.b.t.config.PageResult;
import app.functional.Converter;
import app.media.uri.UriResolver;
import app.model.feature.Item;
import app.model.map.MapSource;
import app.model.map.MapSpec;
import app.model.map.Region2;
import app.model.map.Provider;
import app.model3.MediaType2;
import app.net.api.model.ModelLoader;
import app.poi.query.PoiListRepository;
import data.repo.TourSource;
import data.repo.query.TransformedAssetDb;
import rx.functions.Func3;
import rx.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapInfoRepository implements Callback {
    public final PoiListRepository geoDataSource;
    public final TourSource mapInfoDao;
    public final UriResolver mapInfoStore;
    public final Converter<Item, MediaType2> typeCache;

    public MapInfoRepository(
            final PoiListRepository geoDataSource,
            final TourSource mapInfoDao,
            final UriResolver mapInfoStore,
            final Converter<Item, MediaType2> typeCache
    ) {
        this.geoDataSource = geoDataSource;
        this.mapInfoDao = mapInfoDao;
        this.mapInfoStore = mapInfoStore;
        this.typeCache = typeCache;
    }

    /**
     * Builds a list of active layers and their parent maps in the expected rendering order.
     *
     * @return list of maps and their layers, as determined by the GeoData source.
     */
    public Single<List<MapSpec>> loadAllMapInfos() {
        final Single<List<Region2>> areas = geoDataSource.loadAllPois();
        final Single<List<String>> empty = Single.just(Collections.<String>emptyList());
        // An empty path list means every builder gets an empty names list.
        return combine(areas, empty);
    }

    /**
     * If any of the three Singles fails, zip fails with that error and no list is emitted.
     */
    public final Single<List<MapSpec>> combine(
            final Single<List<Region2>> nearestMapInfos,
            final Single<List<String>> kmlPaths
    ) {
        final PoiListRepository poiRepository = geoDataSource;
        // Selects transformed assets whose pid appears as a map in either geodata view; the result
        // is a raw Single, so the zip function casts it to a provider list.
        final Single transformedMaps = poiRepository.runQuery(
                new RawQuery("SELECT * FROM VIEW_TRANSFORMED_ASSET WHERE pid in (SELECT map FROM VIEW_GEODATA UNION SELECT map FROM VIEW_TRANSFORMED_GEODATA)",
                        new String[0]),
                poiRepository.routeMapper);
        // Only the query is given the io scheduler and observed on the Android main thread; the
        // two caller-supplied Singles keep whatever schedulers they already have.
        return Single.zip(
                transformedMaps
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                nearestMapInfos,
                kmlPaths,
                new Func3() {
                    @Override
                    public Object call(
                            final Object first,
                            final Object second,
                            final Object third
                    ) {
                        final List<Provider> transformedTourMaps = (List<Provider>) first;
                        final List<Region2> tourMaps = (List<Region2>) second;
                        final List<String> realPaths = (List<String>) third;
                        final List<MapSpec.Builder> builders = new ArrayList<>();
                        // The map gives lookup by region name, while the builders list keeps
                        // first-seen order, which the output order follows.
                        final Map<String, MapSpec.Builder> map = new HashMap<>();
                        for (final Region2 region2 : tourMaps) {
                            final String id = region2.name;
                            MapSpec.Builder builder = map.get(id);
                            if (builder == null) {
                                builder = new MapSpec.Builder();
                                // Every builder is given the same realPaths list instance.
                                builder.names = realPaths;
                                map.put(id, builder);
                                builders.add(builder);
                            }
                            // Regions with equal names collect in one builder, so regions A, B, A
                            // give two builders, with A holding two layers.
                            builder.layers.add(region2);
                        }
                        for (final Provider tourMap : transformedTourMaps) {
                            // A provider whose name matches no region is dropped; if two providers
                            // share a name, the later one is the one kept.
                            final MapSpec.Builder builder = map.get(tourMap.name);
                            if (builder != null) {
                                builder.source = tourMap;
                            }
                        }

                        List<MapSpec> sortedMapInfos = new ArrayList<>();

                        for (final MapSpec.Builder builder : builders) {
                            final MapSpec mapInfo = new MapSpec(builder);
                            if (mapInfo.source.source == MapSource.MAP_ONLINE) {
                                // Inserting at index 0 puts online maps first in reverse encounter
                                // order: offline X, online Y, online Z gives Z, Y, X.
                                sortedMapInfos.add(0, mapInfo);
                            } else {
                                sortedMapInfos.add(mapInfo);
                            }
                        }


                        return sortedMapInfos;
                    }
                }
        );
    }

    public Single<List<MapSpec>> getMapInfos(final String parentUid, PageResult pageResult) {
        // mapInfoDao must be a TransformedAssetDb at runtime, or this cast throws
        // ClassCastException; the related-asset lookup is scoped to parentUid and given LIKE-style
        // patterns under mapinfos/.
        return combine(
                geoDataSource.loadFilteredPois(parentUid, pageResult),
                ((TransformedAssetDb) mapInfoDao).fetchRelatedAssets(parentUid, "mapinfos/%", "%").map(new KmlFilterFunction(this))
        );

    }
}
