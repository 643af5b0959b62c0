/*
 * Maps a node type name to an ItemKind: three exact names give NODE, TOUR or INVENTORY, any name
 * starting with WzAsset gives ASSET, and anything else, null included, gives UNKNOWN.
 */
package app.data.converters;

import app.model2.ItemKind;
import app.functional.Converter;

public class NodeTypeConverter implements Converter {

    @Override
    public Object convert(Object input) {
        String type = (String) input;
        if ("WzNode".equals(type)) {
            return ItemKind.NODE;
        } else if ("WzNodeScenario".equals(type)) {
            return ItemKind.TOUR;
        } else if ("WzNodeInventory".equals(type)) {
            return ItemKind.INVENTORY;
        } else if (type != null && type.startsWith("WzAsset")) {
            return ItemKind.ASSET;
        }
        return ItemKind.UNKNOWN;
    }
}
