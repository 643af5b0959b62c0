/*
 * Layout settings for relation lists; enabled is true only when the map configuration supplies a
 * one-column limit, since a missing key yields -1.
 */
package app.poi.relation;

import app.map.AppBootstrap;

public final class RelationListConfig {
    public boolean enabled;
    public int columnCount;
    public int limitNumber;

    {
        limitNumber = AppBootstrap.mapController.getInt(
                "template.mobile2.pois.detail.screen.association.list.one.column.limit.number", -1);
        enabled = limitNumber != -1;
    }
}
