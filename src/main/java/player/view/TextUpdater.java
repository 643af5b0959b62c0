/*
 * Runnable that sets one string on several TextViews, skipping null ones; PlayerView posts it to
 * its main-looper handler.
 */
package player.view;

import android.widget.TextView;

final class TextUpdater implements Runnable {
    private final TextView[] promises;
    private final String text;

    public TextUpdater(PlayerView holder, TextView[] promises, String text) {
        this.promises = promises;
        this.text = text;
    }

    @Override
    public void run() {
        for (TextView promise : promises) {
            if (promise != null) {
                promise.setText(this.text);
            }
        }
    }
}
