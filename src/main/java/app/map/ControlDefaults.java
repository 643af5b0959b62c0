package app.map;

/** Drawable resource ids of the default map controls. */
public final class ControlDefaults {
    /**
     * Literal drawable ids. They stay correct only while the built resources keep these numbers.
     */
    public static final int controls_in_default = 2130837504;
    public static final int controls_out_default = 2130837505;

}
