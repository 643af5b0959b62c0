package app.ui.drawables;

import android.graphics.drawable.StateListDrawable;

public final class ButtonStateDrawable extends StateListDrawable {
  public final int pressedColor;
  public final int cornerRadius;
  public final int defaultColor;

  public ButtonStateDrawable(int pressedColor, int cornerRadius, int defaultColor) {
    super();
    this.pressedColor = pressedColor;
    this.cornerRadius = cornerRadius;
    this.defaultColor = defaultColor;
    // This set matches only when pressed, focused and selected all hold together. The first
    // matching entry wins, so the empty catch-all must stay last.
    addState(
        new int[]{
            android.R.attr.state_pressed,
            android.R.attr.state_focused,
            android.R.attr.state_selected
        },
        new RoundedColorDrawable(cornerRadius, pressedColor));
    addState(
        new int[]{},
        new RoundedColorDrawable(cornerRadius, defaultColor));
  }
}
