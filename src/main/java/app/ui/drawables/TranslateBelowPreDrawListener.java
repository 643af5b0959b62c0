/*
 * Runs once, before the next draw. It unregisters itself from the first view's observer, where it
 * must be registered, and then pushes every listed view down by the parent's bottom edge.
 */
package app.ui.drawables;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class TranslateBelowPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final View view;
  public final View[] views;
  public final ViewGroup parent;

  public TranslateBelowPreDrawListener(View view, View[] views, ViewGroup parent) {
    this.view = view;
    this.views = views;
    this.parent = parent;
  }

  @Override
  public boolean onPreDraw() {
    // Remove our listener as we don't need it anymore
    view.getViewTreeObserver().removeOnPreDrawListener(this);

    for (View theView : views) {
      // getBottom is measured in the parent's own parent's coordinates. The offset therefore
      // depends on where the parent sits, not just on its height.
      theView.setTranslationY(parent.getBottom());
    }

    return true;
  }
}
