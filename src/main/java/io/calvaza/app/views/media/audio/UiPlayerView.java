/*
 * PlayerView subclass for XML inflation that reads a style name from its styleable attribute and,
 * when one is set, asks the shared map session to apply that style's background colour to the
 * player.
 */
package io.calvaza.app.views.media.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.map.AppBootstrap;
import player.view.PlayerView;
import app.main.ui.Styleables;

public class UiPlayerView extends PlayerView {

    public UiPlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.UiPlayerView, 0, 0);
        final String style = attributes.getString(0);
        if (style != null) {
            AppBootstrap.mapSession.applyBackgroundColor(this, style);
        }
        attributes.recycle();
    }
}
