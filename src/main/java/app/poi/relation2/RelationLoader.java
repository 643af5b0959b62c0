package app.poi.relation2;

import app.model.relation.Relationship;

import i.r;

public interface RelationLoader {

    /**
     * Builds the display model for one relationship; the item view subscribes to the result.
     */
    r<RelationItemView.RelationModel> load(final Relationship relationship);
}
