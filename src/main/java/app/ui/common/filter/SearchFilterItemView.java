/*
 * A horizontal row that inflates the filter item layout into itself and exposes its icon and
 * label. It finds them by the platform's standard icon and text1 ids so an adapter can fill them
 * in.
 */
package app.ui.common.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.museeairespace.R;

public class SearchFilterItemView extends LinearLayout {

    public final TextView label;
    public final UrlImageView icon;

    public SearchFilterItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_filter_item, this);
        icon = this.findViewById(android.R.id.icon);
        label = this.findViewById(android.R.id.text1);
    }
}
