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
    // Each of these sets matches when pressed, focused or selected holds on its own. The first
    // matching entry wins, so the empty catch-all must stay last.
    addState(
        new int[]{android.R.attr.state_pressed},
        new RoundedColorDrawable(cornerRadius, pressedColor));
    addState(
        new int[]{android.R.attr.state_focused},
        new RoundedColorDrawable(cornerRadius, pressedColor));
    addState(
        new int[]{android.R.attr.state_selected},
        new RoundedColorDrawable(cornerRadius, pressedColor));
    addState(
        new int[]{},
        new RoundedColorDrawable(cornerRadius, defaultColor));
  }
}
