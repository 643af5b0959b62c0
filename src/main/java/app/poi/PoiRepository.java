package app.poi;

import app.data2.RelationTypeConverter;
import app.data2.StringToEnumSetConverter;
import app.media.uri.UriResolver;
import app.model.feature.Item;
import app.model.relation.Event;
import app.model.relation.Profile;
import app.model2.Details;
import app.model2.Scope;
import app.model3.FallbackRelationData;
import app.net.api.event.EventListener;
import app.net.rx.Unsubscribable;
import app.poi.js.PoiJsQueries;
import app.rx.SchedulerOperator;
import app.rx.Schedulers;
import data.repo.DbSource;
import data.repo.MetadataRepository;
import data.repo.TourSource;
import data.repo.query.RepositoryDb;
import data.repo.query.TransformedAssetDb;

import java.util.List;

/**
 * Relations repository: the relations of a node and the summaries of the nodes they point to
 * (title, subject and first image), read from NODE and the related assets.
 */
public class PoiRepository implements EventListener {
    public final MetadataRepository relationDao;
    public final TourSource assetSource;
    public final DbSource personStore;
    public final RepositoryDb localSource;
    public final Unsubscribable transformer;
    public final PoiJsQueries poiQueries;
    public final UriResolver uriResolver;
    public final RelationTypeConverter typeConverter;
    public final StringToEnumSetConverter targetsConverter;
    public final LocalePreferences localeProvider;

    public PoiRepository(MetadataRepository relationDao, TourSource assetSource, DbSource personStore,
                         Unsubscribable transformer, PoiJsQueries poiQueries, UriResolver uriResolver,
                         RelationTypeConverter typeConverter, StringToEnumSetConverter targetsConverter,
                         LocalePreferences localeProvider) {
        this.relationDao = relationDao;
        this.assetSource = assetSource;
        this.personStore = personStore;
        this.localSource = (RepositoryDb) personStore;
        this.transformer = transformer;
        this.poiQueries = poiQueries;
        this.uriResolver = uriResolver;
        this.typeConverter = typeConverter;
        this.targetsConverter = targetsConverter;
        this.localeProvider = localeProvider;
    }

    /**
     * The node's title, subject and first image; the title is also the share text (label).
     */
    public rx.Single<FallbackRelationData> loadPoiSummary(final String pid) {
        return nodeWithImages(pid, new rx.functions.Func2() {
            @Override
            public Object call(Object node, Object images) {
                Details details = (Details) node;
                FallbackRelationData.Builder builder = new FallbackRelationData.Builder();
                builder.id = pid;
                builder.title = details.title;
                builder.subtitle = details.subject;
                builder.imageUrl = firstImageUrl((List<Item>) images);
                return new FallbackRelationData(builder);
            }
        });
    }

    /**
     * An artwork row: its title (name), subject (title) and first image (avatar). The ARTWORK
     * record keeps none of its columns, so the node gives the texts.
     */
    public rx.Single<Profile> loadPoiDetails(final String pid) {
        return nodeWithImages(pid, new rx.functions.Func2() {
            @Override
            public Object call(Object node, Object images) {
                Details details = (Details) node;
                Profile.Builder builder = new Profile.Builder();
                builder.name = details.title;
                builder.title = details.subject;
                builder.avatar = firstImageUrl((List<Item>) images);
                return new Profile(builder);
            }
        });
    }

    /**
     * A text row: its title (name), subject (start, the first subtitle line) and first image
     * (url). The TEXT record keeps none of its columns, so the node gives the texts.
     */
    public rx.Single<Event> loadPoiList(final String pid) {
        return nodeWithImages(pid, new rx.functions.Func2() {
            @Override
            public Object call(Object node, Object images) {
                Details details = (Details) node;
                Event.Builder builder = new Event.Builder();
                builder.name = details.title;
                builder.start = details.subject;
                builder.url = firstImageUrl((List<Item>) images);
                return new Event(builder);
            }
        });
    }

    /**
     * Zips the node with its images through the combiner, on the shared schedulers.
     */
    private rx.Single nodeWithImages(String pid, rx.functions.Func2 combiner) {
        return rx.Single.zip(relationDao.getNode(pid), loadImages(pid), combiner)
                .compose(new SchedulerOperator((Schedulers) transformer));
    }

    public final rx.Single<List<Item>> loadImages(String pid) {
        return ((TransformedAssetDb) assetSource).fetchRelatedAssets(pid, "image/%", localeProvider.getLocale());
    }

    /**
     * The resolved URI of the first item, or null when there is none.
     */
    public final String firstImageUrl(List<Item> images) {
        if (app.view.compat.AppUtils.isListNullOrEmpty(images)) {
            return null;
        }
        return app.view.compat.AppUtils.uriToString(uriResolver.resolve(Scope.GLOBAL, images.get(0)));
    }
}
