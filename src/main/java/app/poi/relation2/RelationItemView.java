package app.poi.relation2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.model.relation.Relationship;
import app.net.rx.NoOpAction;
import app.net.rx.NoOpSubscription;
import app.converters.PlaceholderImageConverter;
import app.poi.relation.RelationBindable;
import app.poi.relation.RelationListConfig;

import app.view.compat.AppUtils;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiRelativeLayout;

import rx.Subscription;
import rx.functions.Action1;

/**
 * One relation row: inflates the binder's layout, finds optional children by the standard android
 * ids, then fills them from the model the loader emits for the bound relationship.
 */
public class RelationItemView extends UiRelativeLayout implements RelationBindable {

    //region : Fields

    public final RelationViewBinder binder;

    public final RelationLoader loader;

    /**
     * Name of the last bound relationship; binding the same name again does nothing, so the row
     * keeps its current content and load.
     */
    public String boundId;

    public final UrlImageView iconView;

    public final UrlImageView secondaryIconView;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Starts as a no-op so the first bind can unsubscribe without a null check.
     */
    public Subscription subscription = new NoOpSubscription();

    //endregion : Fields
    //region : Constructors

    public RelationItemView(final Context context, final RelationViewBinder binder, final RelationLoader loader) {
        super(context, null);

        //..inflate view
        LayoutInflater.from(context).inflate(binder.getLayoutId(), this);

        //..bind own view
        binder.bindView(this);

        //..store 
        this.binder = binder;
        
        //..loader goes here
        this.loader = loader;

        //..own the views
        iconView = (UrlImageView) findViewById(android.R.id.icon1);
        // Any of these is null when the layout lacks the id; the icon views are checked before
        // they are cleared or loaded.
        secondaryIconView = (UrlImageView) findViewById(android.R.id.icon2);
        titleView = (TextView) findViewById(android.R.id.text1);
        subtitleView = (TextView) findViewById(android.R.id.text2);

        //..set the placeholder converte if we have an icon view
        if (iconView != null) {
            
            //..use standard placeholder image converter
            iconView.setUrlTransformer(new PlaceholderImageConverter());
        }
        
    }

    //endregion : Constructors
    //region : Public methods

    @Override
    public void bind(final Relationship relationship) {
        
        //..make sure we don't bind the same relation
        if (!relationship.name.equals(boundId)) {
            
            //..store id
            boundId = relationship.name;
            
            //..let binder load the icon
            binder.bindImage(iconView, relationship);
            
            //..resest the texts
            AppUtils.setTextOrHide(titleView, null);
            AppUtils.setTextOrHide(subtitleView, null);
            
            //..reset the images
            if (iconView != null) {
                // Clearing keeps a reused row from showing the previous relation while the new
                // load is pending; a failed load leaves it cleared, since errors are ignored.
                iconView.setImageDrawable(null);
            }
            if (secondaryIconView != null) {
                secondaryIconView.setImageDrawable(null);
            }
            
            //..unsubscribe current subscription
            subscription.unsubscribe();
            
            //..load the model and fill the views with it
            subscription = loader.
                    
                    load(relationship).
                    
                    subscribeOn(rx.schedulers.Schedulers.io()).
                    
                    observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    
                    subscribe(new Action1<RelationItemView.RelationModel>() {
                        // The previous subscription is cancelled before this one starts, so only
                        // results for the currently bound relation reach these views.
                        @Override
                        public void call(final RelationModel item) {
                            
                            //..set primary image
                            if (iconView != null) {
                                iconView.loadCropped(item.primaryImageUrl);
                            }
                            
                            //..set secondary image
                            if (secondaryIconView != null) {
                                secondaryIconView.loadCropped(item.secondaryImageUrl);
                            }
                            
                            //..set title
                            AppUtils.setTextOrHide(titleView, item.title);
                            
                            //..set subtitle
                            AppUtils.setTextOrHide(subtitleView, item.subtitle);
                        }
                    }, new NoOpAction<Throwable>());
        }
    }

    /**
     * This row takes no list layout settings; the call has no effect.
     */
    @Override
    public void setLayoutConfig(RelationListConfig config) {
    }

    //endregion : Public methods
    //region : Public classes

    //region : models

    public static class RelationModel {
        
        public final String primaryImageUrl;
        
        public final String secondaryImageUrl;
        
        public final CharSequence title;
        
        public final CharSequence subtitle;
        
        /**
         * Copies the builder's fields once, so later builder changes don't reach this model,
         * though a mutable CharSequence is still shared.
         */
        public RelationModel(final RelationModelBuilder builder) {
            primaryImageUrl = builder.primaryImageUrl;
            secondaryImageUrl = builder.secondaryImageUrl;
            title = builder.title;
            subtitle = builder.subtitle;
        }
        
        //region : Inner classes

        public static class RelationModelBuilder {

            //region : Fields
            
            public String primaryImageUrl;

            public String secondaryImageUrl;

            public CharSequence title;

            public CharSequence subtitle;

            //endregion : Fields
            //region : Constructors

            public RelationModelBuilder() {
            }

            //endregion : Constructors

            //region : Public Methods

            public RelationModel build() {
                // Fields never set on the builder stay null in the model.
                return new RelationModel(this);
            }

            //endregion : Public Methods
        }
        
        //endregion : Inner classes
    }

    //endregion : Models

    //endregion : Public classes
}
