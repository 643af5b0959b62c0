/*
 * ScrollView built from XML whose styleable attribute names a style. A non-null name goes with the
 * view to the map session's applyBackgroundColor, and the TypedArray is recycled after the read.
 */
package io.calvaza.app.views.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.map.AppBootstrap;
import app.main.ui.Styleables;

public class UiScrollView extends ScrollView {

    public UiScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.UiScrollView, 0, 0);
        final String style = attributes.getString(0);
        if (style != null) {
            AppBootstrap.mapSession.applyBackgroundColor(this, style);
        }
        attributes.recycle();
    }
}
