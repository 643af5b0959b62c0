/*
 * Declares a callback that decides whether a given collapsible text view may collapse.
 */
package app.ui.common.font.collapsible;

import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

public interface CollapsibleStateCallback {
    boolean canCollapse(CollapsibleTextView view);
}
