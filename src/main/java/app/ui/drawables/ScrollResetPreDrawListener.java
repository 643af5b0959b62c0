/*
 * Runs once, before the scroll view is next drawn. It unregisters itself, scrolls back to the top,
 * and then calls the optional scroll listener by hand so it sees the reset position. It must be
 * registered on the scroll view's own observer.
 */
package app.ui.drawables;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ScrollResetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ScrollView scrollView;
  public final ViewTreeObserver.OnScrollChangedListener listener;

  public ScrollResetPreDrawListener(ScrollView scrollView, ViewTreeObserver.OnScrollChangedListener listener) {
    this.scrollView = scrollView;
    this.listener = listener;
  }

  @Override
  public boolean onPreDraw() {
    // Remove our listener as we don't need it anymore
    scrollView.getViewTreeObserver().removeOnPreDrawListener(this);

    // Reset scroll
    scrollView.scrollTo(0, 0);

    if (listener != null) {
      listener.onScrollChanged();
    }

    // Returning true lets this draw pass go ahead.
    return true;
  }
}
