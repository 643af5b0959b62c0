/*
 * Supplies a RelationItemView's layout, its setup and its icon.
 */
package app.poi.relation2;

import app.model.relation.Relationship;

import io.calvaza.app.views.images.UrlImageView;

public interface RelationViewBinder {

    int getLayoutId();

    /**
     * Runs right after inflation, before the view's own fields are assigned.
     */
    void bindView(RelationItemView view);

    void bindImage(final UrlImageView imageView, final Relationship relation);
}
