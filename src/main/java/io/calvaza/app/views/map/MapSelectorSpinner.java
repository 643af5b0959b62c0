/*
 * Dropdown for choosing a map: a FrameLayout stacks a Spinner backed by a SpinnerAdapter, with a
 * small pictogram drawn over its right end, and both take the configured selector background
 * colour. Callers fill adapter.items, then drive selection through setMapSelected and listen
 * through setOnItemSelectedListener.
 */
package io.calvaza.app.views.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;

import app.view.compat.AppUtils;

import app.map.AppBootstrap;
import app.model.map.MapSpec;
import app.spinner.SpinnerAdapter;

import io.calvaza.app.views.images.UrlImageView;

public class MapSelectorSpinner extends FrameLayout {

    public final SpinnerAdapter adapter;
    public final Spinner spinner;

    public MapSelectorSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        adapter = new SpinnerAdapter();

        spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
        spinner.setAdapter(adapter);

        final UrlImageView picker = new UrlImageView(context, null);
        // The pictogram is a 32dp square, centred vertically at the end edge with a 12dp end
        // margin. Because it is added after the spinner, it is drawn above it.
        final LayoutParams params = new LayoutParams(AppUtils.dpToPx(32), AppUtils.dpToPx(32));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        params.setMargins(0, 0, AppUtils.dpToPx(12), 0);
        picker.load(AppUtils.toFileUri(AppBootstrap.mapController.getImage("template.mobile2.maps.selector.pictogram.choose.image")));
        picker.setLayoutParams(params);

        for (final View v : new View[]{spinner, picker}) {
            addView(v);
        }

        final Integer background = AppBootstrap.mapController.getColor("template.mobile2.maps.selector.background.color");
        // A missing colour value falls back to white for both the frame and the spinner.
        setBackgroundColor(background == null ? Color.WHITE : background);
        spinner.setBackgroundColor(background == null ? Color.WHITE : background);
    }

    public void setMapSelected(final MapSpec mapSpec) {
        // The position comes from adapter.items.indexOf, so the spec must equal an element already
        // held by the adapter.
        spinner.setSelection(adapter.items.indexOf(mapSpec));
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener onItemSelectedListener) {
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }
}
