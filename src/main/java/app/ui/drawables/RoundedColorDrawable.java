/*
 * A solid-colour GradientDrawable with rounded corners. The radius and colour are applied once, at
 * construction, and are also kept in public fields.
 */
package app.ui.drawables;

import android.graphics.drawable.GradientDrawable;

public final class RoundedColorDrawable extends GradientDrawable {
  public final int color;
  public final int cornerRadius;

  public RoundedColorDrawable(int cornerRadius, int color) {
    super();
    this.cornerRadius = cornerRadius;
    this.color = color;
    setCornerRadius(cornerRadius);
    setColor(color);
  }
}
