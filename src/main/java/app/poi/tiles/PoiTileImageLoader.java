/*
 * Turns a related-asset lookup result into a tile image. The first item, or null for an empty
 * list, is resolved to a URI in global scope and loaded into the tile's image view.
 */
package app.poi.tiles;

import android.net.Uri;

import com.squareup.picasso.RequestCreator;

import app.model2.Scope;
import app.model.feature.Item;
import app.util2.AppUtils;

import rx.functions.Action1;

import io.calvaza.app.views.images.UrlImageView;

import java.util.List;

public class PoiTileImageLoader implements Action1 {

    public final PoiTileView tile;

    public PoiTileImageLoader(PoiTileView tile) {
        this.tile = tile;
    }

    @Override public void call(Object obj) {
        List<Item> result = (List<Item>) obj;
        Uri logoUri = tile.mapSource.resolve(Scope.GLOBAL,
                AppUtils.firstOrNull(result));
        UrlImageView imageView = tile.imageView;
        RequestCreator request = imageView.buildRequest(app.view.compat.AppUtils.uriToString(logoUri));
        // A zero width lets Picasso keep the aspect ratio while scaling the image to 500 pixels
        // high.
        request.resize(0, 500);
        request.into(imageView, null);
    }
}
