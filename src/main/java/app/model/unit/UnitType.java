package app.model.unit;

/**
 * The two unit kinds a UnitRef can name: bookmark or tour.
 */
public enum UnitType {
    UNIT_BOOKMARK,
    UNIT_TOUR;

    UnitType() {
    }
}
