package app.font;

import app.layout2.Spacing;
import app.layout2.ViewStyle;

import java.util.List;

/**
 * Typed template values by key; PanelParser reads them from the settings file.
 */
public interface PanelSource {
    Integer getColor(String key);

    List<ViewStyle> getPanels(String key);

    String getImage(String key);

    int getInt(String key, int defValue);

    String getString(String key);

    Spacing getTextStyle(String key);
}
