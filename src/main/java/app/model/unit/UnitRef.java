/*
 * Refers to a unit by type and label; an untouched Builder gives UNIT_BOOKMARK with an empty
 * label.
 */
package app.model.unit;

public class UnitRef {
    public final UnitType unitType;
    public final String label;

    public UnitRef(Builder builder) {
        this.unitType = builder.unitType;
        this.label = builder.label;
    }

    public static class Builder {
        public UnitType unitType = UnitType.UNIT_BOOKMARK;
        public String label = "";
    }
}
