/*
 * Binds an "is related" relation row the same way as AuthorOfRelationView, differing only in the
 * template key for the background color. It uses the two-column layout and placeholder image
 * conversion, and never reads the relationship argument.
 */
package app.ui.relation;

import app.converters.PlaceholderImageConverter;
import app.map.AppBootstrap;
import app.model.relation.Relationship;
import app.poi.relation2.RelationItemView;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

public class IsRelatedRelationView extends BaseRelationView {
    @Override
    public int getLayoutId() {
        return R.layout.view_relation_2_cols;
    }

    @Override
    public void bindView(RelationItemView view) {
        AppBootstrap.mapSession.applyBackgroundColor(view, "template.mobile2.pois.detail.screen.relation.isRelated.background.color");
    }

    @Override
    public void bindImage(UrlImageView imageView, Relationship relationship) {
        imageView.setUrlTransformer(new PlaceholderImageConverter());
    }
}
