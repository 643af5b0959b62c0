/*
 * Shows a tour card as a cropped image with a caption, loading the image asynchronously. bind sets
 * the caption at once and records the card's title in boundKey. It then zips two repository
 * queries on the io scheduler, resolves a URI from the first resulting item on the main thread,
 * and loads that URI into the image. Each new bind cancels the previous load, and a repeat bind
 * with the same title does nothing.
 */
package app.ui.banner.view;

import android.content.Context;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.Card;
import app.card.item.TourCard;
import app.converters.PlaceholderImageConverter;
import data.repo.TourSource;
import data.repo.query.TransformedAssetDb;
import e.a.b.t.rx.func.ConcatFunc;
import app.media.uri.UriResolver;
import app.model.feature.Item;
import app.model2.Scope;
import app.net.rx.NoOpSubscription;
import app.poi.LocalePreferences;
import app.provider.Providers;
import app.sync.SyncHub;
import app.ui.banner.Bindable;
import app.util2.AppUtils;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

import java.util.Collections;
import java.util.List;

public class ImageBannerView
        extends RelativeLayout
            implements Bindable {

    public final LocalePreferences languageProvider;
    public final TourSource imageRepository;
    public final UriResolver urlFactory;

    public String boundKey;
    public Subscription subscription;

    public final UrlImageView image;
    public final TextView title;

    public ImageBannerView(Context context){
        super(context);

        // The repository is read from the static SyncHub.itemSync field, while the locale provider
        // and the URI resolver come from factory calls.
        languageProvider = Providers.createLocaleProvider();
        imageRepository = SyncHub.itemSync;
        urlFactory = SyncHub.createAssetManager();

        // Starting with a no-op subscription lets the first bind call unsubscribe without a null
        // check.
        subscription = new NoOpSubscription();

        image = new UrlImageView(context, null);
        // The placeholder is what stays visible until a load finishes or when it fails, and URLs
        // handed to load pass through PlaceholderImageConverter.
        image.applyDefaultPlaceholder();
        image.setUrlTransformer(new PlaceholderImageConverter());
        image.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        );

        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image);


        title = new TextView(new ContextThemeWrapper(context, R.style.Home_Item_Banner));
        title.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT)
        );
        addView(title);
    }

    @Override
    public void bind(Card data) {
        if (data instanceof TourCard) {
            TourCard card = (TourCard)data;

            // Skip rebinding when the view is already bound to the same item
            if (card.title.equals(boundKey))
                return;

            // boundKey must be set before the queries below are built, because fetchImageResources
            // reads it to choose the item to query.
            boundKey = card.title;
            title.setText(card.subtitle);
            title.setBackgroundColor(card.count);

            switch (card.visibility) {
                case TOP:
                    title.setVisibility(VISIBLE);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM, 0);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_TOP);
                    break;
                case BOTTOM:
                    title.setVisibility(VISIBLE);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_TOP, 0);
                    ((LayoutParams) title.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    break;
                case NONE:
                    title.setVisibility(GONE);
                    break;
            }

            // Cancelling the earlier request stops a slow result for a previous card from landing
            // in the image after the view has been rebound.
            subscription.unsubscribe();
            // Both queries run together, and ConcatFunc merges their two lists into one whose
            // first element decides the image.
            subscription = Single
                    .zip(
                            fetchImageResources("image-ref/%"),
                            fetchImageResources("image/%"),
                            new ConcatFunc()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            @SuppressWarnings("unchecked")
                            List<Item> resources = (List<Item>)o;
                            Uri uri = urlFactory.resolve(
                                    Scope.GLOBAL,
                                    AppUtils.firstOrNull(resources)
                            );

                            // The resolved Uri is converted to a string before being handed to
                            // UrlImageView.load.
                            image.load(app.view.compat.AppUtils.uriToString(uri));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // The placeholder stays shown when the image cannot be loaded.
                        }
                    });

        }
    }

    /**
     * Builds the query for one asset pattern of the item in boundKey, in the current locale. The
     * repository must be a TransformedAssetDb, or the cast throws.
     */
    public final Single<List<Item>> fetchImageResources(String type) {
        // When boundKey is null or empty, an empty-list source is returned and the repository is not
        // queried.
        if (app.view.compat.AppUtils.isStringNullOrEmpty(boundKey)) {
            List<Item> empty = Collections.emptyList();
            return Single.just(empty);
        }
        return ((TransformedAssetDb) imageRepository).fetchRelatedAssets(
                boundKey, type, languageProvider.getLocale()
        );
    }
}
