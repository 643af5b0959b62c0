/*
 * Produces the RelationModel a RelationItemView shows for one Relationship.
 */
package app.poi.relation2;

import app.model.relation.Relationship;

import rx.Single;

public interface RelationLoader {

    Single<RelationItemView.RelationModel> load(final Relationship relationship);
}
