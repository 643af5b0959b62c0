package app.updater;

import io.calvaza.museeairespace.R;

/** Layouts of the kiosk home and its update button. */
public final class LayoutIds {
    public static final int activity_kiosk = R.layout.activity_kiosk;
    public static final int view_update_availability = R.layout.view_update_availability;
}
