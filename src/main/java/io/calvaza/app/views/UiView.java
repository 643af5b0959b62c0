package io.calvaza.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lib.core.app.Styleables;
import app.map.AppBootstrap;

/**
 * A RelativeLayout whose first styled attribute, when present, is a key passed to
 * mapSession.applyBackgroundColor to colour this view.
 */
public class UiView extends RelativeLayout {
    @SuppressWarnings("ResourceType")
    public UiView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typed = context.obtainStyledAttributes(attrs, Styleables.UiView, 0, 0);
        String key = typed.getString(0);
        if(key != null) {
            AppBootstrap.mapSession.applyBackgroundColor(this, key);
        }

        // The TypedArray is recycled whether or not a key was found.
        typed.recycle();
    }
}
