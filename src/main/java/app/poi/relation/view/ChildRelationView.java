/*
 * A row view for a child relation: an image plus a text panel holding a styled title and subtitle.
 * The constructor inflates the layout, reads the title and subject text styles from map
 * configuration, and pins the text panel to the top or bottom according to a configured position.
 * setLayoutConfig picks the image aspect ratio from the list config. bind loads the POI summary by
 * relationship name, cancels any earlier load, and fills in the text and image when the summary
 * arrives.
 */
package app.poi.relation.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.converters.PlaceholderImageConverter;
import app.factory.Builders;
import app.layout.PanelParser;
import app.layout2.Position;
import app.layout2.Spacing;
import app.map.AppBootstrap;
import app.model.relation.Relationship;
import app.model3.FallbackRelationData;
import app.net.api.event.EventListener;
import app.net.rx.NoOpAction;
import app.net.rx.NoOpSubscription;
import app.poi.PoiRepository;
import app.poi.relation.RelationBindable;
import app.poi.relation.RelationListConfig;
import app.ui.common.font.FontStyle;
import app.view.compat.AppUtils;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.museeairespace.R;

public class ChildRelationView extends RelativeLayout implements RelationBindable {
    public final EventListener serviceLocator;
    public final Spacing titleStyle;
    public final Spacing subjectStyle;
    public final FixedRatioUrlImageView imageView;
    public final TextView textView;

    public Subscription subscription;
    public String boundItemId;

    public ChildRelationView(Context context) {
        super(context);
        serviceLocator = Builders.buildSecondaryEngine();
        subscription = new NoOpSubscription();

        LayoutInflater.from(context).inflate(R.layout.view_relation_is_child, this);
        titleStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
        subjectStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");
        imageView = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        imageView.setUrlTransformer(new PlaceholderImageConverter());
        textView = (TextView) findViewById(R.id.item_textview);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        PanelParser panelParser = AppBootstrap.mapController;
        Position position = Position.parse(panelParser.asText(panelParser.loader.lookup("template.mobile2.pois.tiles.title.panel.position")));
        // Any position other than BOTTOM pins the text to the top.
        layoutParams.addRule(position == Position.BOTTOM ? ALIGN_PARENT_BOTTOM : ALIGN_PARENT_TOP);
    }

    @Override
    public void setLayoutConfig(RelationListConfig config) {
        // 1.0 only when multi-column, enabled and a limit above 1; e.g. columnCount 2 with limit 3
        // gives 1.0, while a limit of -1 (disabled) gives 0.5.
        final float aspectRatio = config.columnCount > 1 && config.enabled && config.limitNumber > 1 ? 1.0f : 0.5f;
        FixedRatioUrlImageView imageView = this.imageView;
        // Called on every bind, so layout is requested only when the ratio or mode actually
        // changes.
        if (imageView.aspectRatio != aspectRatio || imageView.ratioMode != 1) {
            imageView.aspectRatio = aspectRatio;
            imageView.ratioMode = 1;
            imageView.requestLayout();
        }

    }

    @Override
    public void bind(Relationship relationship) {
        // Rebinding the same name keeps the current content and any pending load.
        if (relationship.name.equals(boundItemId)) {
            return;
        }

        boundItemId = relationship.name;
        // Only the image is cleared; the previous text stays until the new summary arrives.
        imageView.setImageDrawable(null);

        // Cancelling stops a slow earlier load from overwriting this row.
        subscription.unsubscribe();

        // No schedulers are set here, so delivery follows whatever the repository's observable
        // uses; errors are ignored and leave the row partly stale.
        subscription = ((PoiRepository) serviceLocator).loadPoiSummary(relationship.name)
                .subscribe(new Action1<FallbackRelationData>() {
                    @Override
                    public void call(FallbackRelationData relationshipship) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Title and subtitle go into one builder, each with its own configured
                        // style.
                        app.util2.AppUtils.appendStyledText(builder, AppUtils.fromHtmlTrimmed(relationshipship.title), titleStyle, FontStyle.TITLE, true);
                        app.util2.AppUtils.appendStyledText(builder, AppUtils.fromHtmlTrimmed(relationshipship.subtitle), subjectStyle, FontStyle.SUBTITLE, true);
                        textView.setText(builder);
                        imageView.loadCropped(relationshipship.imageUrl);
                    }
                }, new NoOpAction<Throwable>());
    }
}
