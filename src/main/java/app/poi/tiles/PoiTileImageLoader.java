package app.poi.tiles;

import android.net.Uri;

import app.view.compat.k;
import d.d.a.RequestCreator;

import app.model2.Scope;
import app.model.feature.Item;
import app.mobile.client.common.text.AppUtils;

import i.b0.Action1;

import io.calvaza.app.views.images.UrlImageView;

import java.util.List;

public class PoiTileImageLoader implements Action1 {

    public final PoiTileView tile;

    public PoiTileImageLoader(PoiTileView tile) {
        this.tile = tile;
    }

    /**
     * Only the first related item, if any, feeds the logo lookup; the list may be empty.
     */
    @Override public void call(Object obj) {
        List<Item> result = (List<Item>) obj;
        Uri logoUri = tile.mapSource.resolve(Scope.GLOBAL,
                (Item) AppUtils.firstOrNull(result));
        UrlImageView imageView = tile.imageView;
        RequestCreator request = imageView.buildRequest(k.x0(logoUri));
        // Resized with width 0 and height 500 before loading into the tile image.
        request.data.resize(0, 500);
        request.into(imageView, null);
    }
}
