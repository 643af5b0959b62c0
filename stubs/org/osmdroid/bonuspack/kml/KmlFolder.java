// Stand-in for osmbonuspack's KmlFolder (see KmlDocument): a Document or Folder, built as a FolderOverlay.
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

public class KmlFolder extends KmlFeature {

    public ArrayList<KmlFeature> mItems = new ArrayList<>();

    @Override
    public Overlay buildOverlay(MapView map, Style defaultStyle, Styler styler, KmlDocument kmlDocument) {
        // Unlike osmbonuspack, this stub never hands the built folder to the styler; it only
        // passes the styler down.
        FolderOverlay folder = new FolderOverlay();
        folder.setName(mName);
        folder.setDescription(mDescription);
        for (KmlFeature item : mItems) {
            Overlay overlay = item.buildOverlay(map, defaultStyle, styler, kmlDocument);
            if (overlay != null) {
                folder.add(overlay);
            }
        }
        return folder;
    }
}
