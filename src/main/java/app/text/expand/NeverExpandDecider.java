package app.text.expand;

import app.ui.common.font.collapsible.CollapsibleStateCallback;

import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

/** A simple implementation that blocks the uncollapsing of the text. */
public class NeverExpandDecider implements CollapsibleStateCallback {
    /**
     * Always false, so the text stays collapsed; subclasses override this to allow expansion.
     */
    @Override public boolean canCollapse(CollapsibleTextView textView) {
        return false;
    }
}
