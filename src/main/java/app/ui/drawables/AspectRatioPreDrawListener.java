/*
 * Gives a view a height equal to a reference view's width. While the view still measures zero
 * high, each draw pass is cancelled and a layout is requested with the new height. Once it has a
 * height, or the view is null, the listener removes itself from the reference's observer. It must
 * therefore be registered there.
 */
package app.ui.drawables;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class AspectRatioPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final View view;
  public final View reference;

  public AspectRatioPreDrawListener(View view, View reference) {
    this.view = view;
    this.reference = reference;
  }

  @Override
  public boolean onPreDraw() {
    if (view != null && view.getHeight() == 0) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = (int)(1f * reference.getWidth());
      view.requestLayout();
      return false;
    } else {
      reference.getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
    }
  }
}
