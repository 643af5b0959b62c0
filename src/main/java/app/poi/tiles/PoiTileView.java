/*
 * Builds a POI tile as an image filling the layout with a title label laid over it. It also holds
 * the services and styles the list adapter uses while binding. The adapter owns currentImageUrl
 * and subscription: it compares and overwrites the first and replaces the second on each rebind.
 * Text styles, panel position and panel color come from template keys read once per tile.
 */
package app.poi.tiles;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.layout2.Position;
import app.layout2.Spacing;
import app.poi.LocalePreferences;
import app.provider.Providers;
import data.repo.TourSource;
import app.media.uri.UriResolver;
import app.sync.SyncHub;
import app.net.rx.NoOpSubscription;
import app.converters.PlaceholderImageConverter;

import rx.Subscription;

import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.museeairespace.R;

public class PoiTileView extends RelativeLayout {

    public final FixedRatioUrlImageView imageView;
    public final TextView titleLabel;
    public final LocalePreferences preferences;
    public final TourSource searchService;
    public final UriResolver mapSource;
    public final Spacing titleStyle;
    public final Spacing subjectStyle;
    /**
     * Starts null, so the first bind never matches a caption title and always fills the tile.
     */
    public String currentImageUrl;
    /**
     * Starts as a no-op so the adapter can unsubscribe before any real lookup exists.
     */
    public Subscription subscription;

    public PoiTileView(Context context) {
        super(context);
        preferences = Providers.createLocaleProvider();
        searchService = SyncHub.itemSync;
        mapSource = SyncHub.createAssetManager();
        subscription = new NoOpSubscription();
        titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
        subjectStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");

        imageView = new FixedRatioUrlImageView(context, null);
        imageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The id is needed because the title label aligns its left and right edges to this view.
        imageView.setId(R.id.item_imageview);
        imageView.setUrlTransformer(new PlaceholderImageConverter());
        imageView.applyDefaultPlaceholder();

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.item_imageview);
        titleParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.item_imageview);
        PanelParser parser = AppBootstrap.mapController;
        String position = parser.asText(
                parser.loader.lookup("template.mobile2.pois.tiles.title.panel.position"));
        // Any position other than BOTTOM pins the panel to the top.
        titleParams.addRule(
                Position.parse(position) == Position.BOTTOM ?
                        RelativeLayout.ALIGN_PARENT_BOTTOM :
                        RelativeLayout.ALIGN_PARENT_TOP);

        TextView titleLabel = new TextView(new ContextThemeWrapper(context, R.style.Poi_List_Item_Banner));
        AppBootstrap.mapSession.applyBackgroundColor(titleLabel, "template.mobile2.pois.tiles.title.panel.color");
        titleLabel.setLayoutParams(titleParams);
        this.titleLabel = titleLabel;

        // The label is added after the image so it is drawn over it.
        addView(imageView);
        addView(titleLabel);
    }
}
