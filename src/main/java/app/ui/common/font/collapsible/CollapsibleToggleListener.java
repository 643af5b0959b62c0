/*
 * A click listener that toggles one fixed CollapsibleTextView through its static toggle method,
 * whatever view was clicked. It can therefore sit on a separate control.
 */
package app.ui.common.font.collapsible;

import android.view.View;

import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

public class CollapsibleToggleListener implements View.OnClickListener {
    public final CollapsibleTextView view;

    public CollapsibleToggleListener(CollapsibleTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CollapsibleTextView.toggle(view);
    }
}
