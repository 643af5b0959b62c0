/*
 * Contract for relation rows that the adapter configures and then fills with one Relationship.
 */
package app.poi.relation;

import app.model.relation.Relationship;

public interface RelationBindable {

    void bind(Relationship relationship);

    void setLayoutConfig(RelationListConfig config);
}
