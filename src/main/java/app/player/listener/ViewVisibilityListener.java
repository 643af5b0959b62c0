/*
 * Shows the given view only while the player is buffering, state 2, and hides it with GONE in
 * every other state.
 */
package app.player.listener;

import android.view.View;

public class ViewVisibilityListener extends DefaultPlayerListener {

    public final View view;

    public ViewVisibilityListener(View view) {
        this.view=view;
    }

    @Override
    public void onPlayerStateChanged(boolean isLoading, int state) {
        view.setVisibility(state==2? View.VISIBLE : View.GONE);
    }
}
