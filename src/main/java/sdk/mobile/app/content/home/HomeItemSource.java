/*
 * Resolves a tileset screen's tiles by putting the screen name into a settings key and asking the
 * panel source for the list under it.
 */
package sdk.mobile.app.content.home;

import app.display.DisplayHelper;
import app.font.PanelSource;
import app.layout2.ViewStyle;

import java.util.List;

// The tiles of a tileset screen: the panels of template.mobile2.tileset.screen.<name>.list.entries
public class HomeItemSource {
    public final PanelSource panels;
    public final DisplayHelper display;

    public HomeItemSource(PanelSource panels, DisplayHelper display) {
        this.panels = panels;
        this.display = display;
    }

    /**
     * For screenName "home" the key is template.mobile2.tileset.screen.home.list.entries. The name
     * is not checked, so a null name puts "null" into the key.
     */
    public List<ViewStyle> getPanels(String screenName) {
        return panels.getPanels("template.mobile2.tileset.screen." + screenName + ".list.entries");
    }
}
