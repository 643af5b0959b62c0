/*
 * Click listener whose onClick does nothing, so clicks on its views are ignored.
 */
package app.listeners;

import android.view.View;

/**
 * NOOP click implementation.
 */
public class EmptyClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
    }
}
