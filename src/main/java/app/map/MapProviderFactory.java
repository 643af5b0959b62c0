package app.map;

import android.content.Context;

import i.m;

public interface MapProviderFactory {
    /**
     * The presenter comes wrapped in m. Its type may be any MapPresenter subtype.
     */
    m<? extends MapPresenter> createPresenter(Context context);
}
