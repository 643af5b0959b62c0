/*
 * Spinner adapter over a list of MapSpec entries, each shown as its source id converted from HTML
 * and trimmed. The title text style and the background colour are read once from the map
 * configuration when the adapter is built. Both are applied to every newly inflated row, in the
 * closed spinner and in the drop-down list.
 */
package app.spinner;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.map.AppBootstrap;
import app.layout.PanelParser;
import app.layout2.Spacing;
import app.model.map.MapSpec;
import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

import java.util.ArrayList;
import java.util.List;

/** Default spinner base adapter. */
public class SpinnerAdapter extends BaseAdapter {

    /**
     * Filled directly by callers; getCount and both view methods read it, so notifyDataSetChanged
     * is needed after each change.
     */
    public final List<MapSpec> items = new ArrayList<>();

    public final Spacing titleStyle;
    /**
     * Boxed so that a missing colour stays null; the view methods then fall back to white.
     */
    public final Integer backgroundColor;

    public SpinnerAdapter() {
        PanelParser config = AppBootstrap.mapController;
        this.titleStyle = config.getTextStyle("template.mobile2.maps.selector.title.text.style");
        this.backgroundColor = config.getColor("template.mobile2.maps.selector.background.color");
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids do not tell items apart.
     */
    @Override public long getItemId(int position) {
        return 0L;
    }

    @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Style and background are applied only on inflation; a recycled convertView already has
        // them and only gets its text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_spinner_dropdown_item, parent, false);
            convertView.setBackgroundColor(backgroundColor == null ? Color.WHITE : backgroundColor);
            // The layout root is cast to TextView, so the layout must be a single TextView.
            app.util2.AppUtils.applyTextStyle((TextView) convertView, titleStyle);
        }

        ((TextView) convertView).setText(AppUtils.fromHtmlTrimmed(items.get(position).source.id));

        return convertView;
    }

    /**
     * Same steps as getDropDownView, but inflates the closed-spinner layout.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_spinner_item, parent, false);
            convertView.setBackgroundColor(backgroundColor == null ? Color.WHITE : backgroundColor);
            app.util2.AppUtils.applyTextStyle((TextView) convertView, titleStyle);
        }

        ((TextView) convertView).setText(AppUtils.fromHtmlTrimmed(items.get(position).source.id));

        return convertView;
    }

}
