/*
 * A row view for an authored-by relation that shows a person's image and two lines of text, loaded
 * asynchronously. bind skips work when the same name is already bound. Otherwise it blanks the
 * row, cancels any pending load, and zips a person query with a related-asset fetch into one
 * Reference through ReferenceCombiner. The work runs on the io scheduler and the result is applied
 * on the main thread. Errors go to a no-op action, which leaves the row blank, and the layout
 * config is ignored.
 */
package app.poi.relation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.converters.PlaceholderImageConverter;
import data.repo.TourSource;
import data.repo.query.PersonQuery;
import data.repo.query.RepositoryDb;
import data.repo.query.TransformedAssetDb;
import app.factory.Builders;
import app.map.AppBootstrap;
import app.model.relation.Reference;
import app.model.relation.Relationship;
import app.net.api.event.EventListener;
import app.net.rx.NoOpAction;
import app.net.rx.NoOpSubscription;
import app.poi.PoiRepository;
import app.poi.ReferenceCombiner;
import app.poi.relation.RelationBindable;
import app.poi.relation.RelationListConfig;
import app.view.compat.AppUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.textview.UiTextView;
import io.calvaza.museeairespace.R;

public class AuthoredByView extends RelativeLayout implements RelationBindable {
    public final EventListener serviceLocator;
    public final FixedRatioUrlImageView imageView;
    public final UiTextView nameView;
    public final UiTextView datesView;

    public Subscription subscription;
    public String boundItemId;

    public AuthoredByView(Context context) {
        super(context);
        // Later cast to PoiRepository in bind, so the engine must be of that type.
        serviceLocator = Builders.buildSecondaryEngine();
        // A no-op start lets bind unsubscribe without checking for a first call.
        subscription = new NoOpSubscription();

        LayoutInflater.from(context).inflate(R.layout.view_relation_is_authored_by, this);
        AppBootstrap.mapSession.applyBackgroundColor(this, "template.mobile2.pois.detail.screen.relation.authoredBy.background.color");
        imageView = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        imageView.setUrlTransformer(new PlaceholderImageConverter());
        nameView = (UiTextView) findViewById(R.id.item_name_textview);
        datesView = (UiTextView) findViewById(R.id.item_dates_textview);
    }

    @Override
    public void setLayoutConfig(RelationListConfig config) {

    }

    @Override
    public void bind(Relationship relationship) {
        // A recycled row rebound to the same author keeps its content and any pending load.
        if (relationship.name.equals(boundItemId)) {
            return;
        }

        boundItemId = relationship.name;
        // Cleared first so a recycled row never shows the previous author while loading.
        imageView.setImageDrawable(null);
        nameView.setText(null);
        datesView.setText(null);

        // Cancelling the earlier load stops a late result for the old author from overwriting this
        // one.
        subscription.unsubscribe();
        String authorId = relationship.name;
        PoiRepository repository = (PoiRepository) serviceLocator;
        RepositoryDb personDb = (RepositoryDb) repository.personStore;
        // defer postpones the query until subscription, so it runs on the io scheduler set below.
        Observable personObservable = rx.Single.defer(new PersonQuery(personDb, authorId)).toObservable();
        TourSource assetSource = repository.assetSource;
        String locale = repository.localeProvider.getLocale();
        // zip emits once both sources have emitted, pairing the person with the related assets.
        Observable referenceObservable = Observable.zip(personObservable,
                ((TransformedAssetDb) assetSource).fetchRelatedAssets(authorId, "%", locale).toObservable(),
                new ReferenceCombiner(repository, authorId));
        subscription = referenceObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Reference>() {
                    @Override
                    public void call(Reference reference) {
                        nameView.setText(AppUtils.fromHtmlTrimmed(reference.name));
                        // The second line shows the Reference's id field.
                        datesView.setText(AppUtils.fromHtmlTrimmed(reference.id));
                        imageView.loadCropped(reference.url);
                    }
                }, new NoOpAction<Throwable>());
    }
}
