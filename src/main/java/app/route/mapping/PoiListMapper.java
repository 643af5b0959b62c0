/*
 * Builds the POI list for a tour by querying repositories synchronously. It fetches the tour's
 * child details, then for each child loads related assets, geodata areas and a parent flag, and
 * assembles one Poi per child. Every query is made blocking, so for N children convert holds the
 * calling thread through 1 + 3N queries. Output order follows the child list, and each Poi's index
 * is its position in that list.
 */
package app.route.mapping;

import app.content.model.Area;
import app.content.model.Asset;
import app.content.model.Poi;
import app.functional.Converter;
import app.model.feature.Item;
import app.model2.Details;
import app.model2.Point3;
import app.poi.LocalePreferences;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import data.repo.query.TransformedAssetDb;
import rx.Single;
import rx.singles.BlockingSingle;

import java.util.ArrayList;
import java.util.List;

public class PoiListMapper implements Converter {

    public final MetadataRepository tourRepository;
    public final TourSource poiRepository;
    public final LocalePreferences languageProvider;

    public PoiListMapper(MetadataRepository tourRepository, TourSource poiRepository, LocalePreferences languageProvider) {
        this.tourRepository = tourRepository;
        this.poiRepository = poiRepository;
        this.languageProvider = languageProvider;
    }

    @Override
    public Object convert(Object input) {
        final String tourId = (String) input;
        final List<Poi> output = new ArrayList<>();
        // Zero-based position of the current child, stamped on each Poi through withIndex; it
        // advances only after the Poi has been added.
        int counter = 0;

        final Single<List<Details>> source = tourRepository.getChildren(tourId);
        final BlockingSingle<List<Details>> listBlocker = BlockingSingle.from(source);
        // value() blocks until the Single emits; an error from any of these Singles surfaces as an
        // exception out of convert, so no partial list is returned.
        final List<Details> items = listBlocker.value();
        for (final Details detail : items) {

            final Poi.PoiBuilder builder = Poi.PoiBuilder.poi()
                    .withPid(detail.id)
                    .withTitle(detail.title)
                    .withDescription(detail.description);


            final String pid = detail.id;
            final List<Asset> assets = new ArrayList<>();

            // The locale is read again for each child, so every asset query uses the setting
            // current at that moment.
            final String locale = languageProvider.getLocale();
            // poiRepository is cast to TransformedAssetDb here, so a TourSource of any other type
            // fails with ClassCastException.
            final Single<List<Item>> source1 = ((TransformedAssetDb) poiRepository).fetchRelatedAssets(pid, "%", locale);

            final BlockingSingle<List<Item>> listBlocker1 = BlockingSingle.from(source1);
            final List<Item> items1 = listBlocker1.value();

            for (Item item : items1) {
                assets.add(new Asset(item.id, item.usage, item.original.uri));
            }

            final Poi.PoiBuilder poiBuilder = builder.withAssets(assets);

            final String id = detail.id;
            final List<Area> areas = new ArrayList<>();

            final Single<List<Point3>> source11 = tourRepository.getGeodata(id);
            final BlockingSingle<List<Point3>> listBlocker11 = BlockingSingle.from(source11);
            final List<Point3> items11 = listBlocker11.value();
            // Each geodata point becomes an area, with x as latitude, y as longitude and z as
            // radius.
            for (Point3 item : items11) {
                areas.add(Area.AreaBuilder.area()
                        .withLatitude(item.x)
                        .withLongitude(item.y)
                        .withRadius(item.z)
                        .build());
            }

            final Poi.PoiBuilder areaBuilder = poiBuilder.withAreas(areas)
                    .withAspects(detail.aspects)
                    .withTags(detail.tags)
                    .withIndex(counter);


            // The parent check is keyed by both the tour id and the child id.
            final Single<Boolean> source2 = tourRepository.hasParent(tourId, detail.id);
            final BlockingSingle<Boolean> blocker = BlockingSingle.from(source2);
            final Boolean parent = blocker.value();


            final Poi.PoiBuilder builder1 = areaBuilder.withHasParent(parent);
             final Poi newPoi = builder1.build();

            output.add(newPoi);

            counter++;
        }
        return output;
    }
}
