/*
 * Picasso request handler that renders map marker images for calvaza URIs whose authority names
 * one of four marker states. For the two unvisited states, it asks a JS engine for a query id
 * built from the pid parameter, fetches related assets and resolves the first one to a URI. For
 * the visited states, or when no URI resolves, it falls back to a template image chosen by key.
 * The chosen URI is then loaded synchronously through the shared Picasso instance, so load blocks
 * on both the asset query and the nested image load.
 */
package app.map.marker;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.font.PanelSource;

import app.functional.Supplier;

import app.media.uri.UriResolver;

import app.model.feature.Item;

import app.model2.Scope;

import app.poi.js.PoiJsQueries;

import app.poi.js.ThreadedJsEvaluator;

import app.view.compat.AppUtils;

import app.wiring.NetworkFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import data.repo.TourSource;

import data.repo.query.TransformedAssetDb;

import rx.Single;

import java.io.IOException;
import java.util.List;

/**
 * Handles default marker images
 */
public class MarkerUriHandler extends RequestHandler {

    public final PanelSource panelSource;
    public final PoiJsQueries poiQueries;
    public final TourSource tourSource;
    public final Supplier<UriResolver> uriResolverSupplier;

    public MarkerUriHandler(PanelSource panelSource, PoiJsQueries poiQueries,
                            TourSource tourSource, Supplier<UriResolver> uriResolverSupplier) {
        this.panelSource = panelSource;
        this.poiQueries = poiQueries;
        this.tourSource = tourSource;
        this.uriResolverSupplier = uriResolverSupplier;
    }

    @Override public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();

        String authority = data.uri.getAuthority();
        return "calvaza".equals(scheme) &&
                ("default-unvisited-marker.map".equals(authority) ||
                "default-visited-marker.map".equals(authority) ||
                "focused-unvisited-marker.map".equals(authority) ||
                "focused-visited-marker.map".equals(authority));
    }

    @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        String pid = data.uri.getQueryParameter("pid");
        Uri uri = null;
        String key;

        String authority = data.uri.getAuthority();
        // queryId stays null for the two visited states, so only unvisited markers reach the asset
        // lookup.
        String queryId = null;

        if ("focused-unvisited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.selected.unvisited.image";
            // The pid is escaped before it is placed inside the double-quoted JS literal, so
            // quotes or backslashes in it cannot end the literal early.
            String query = AppUtils.concatenate("POI_MAP_SELECTED_MARKER_USAGE(\"", escapeJsString(pid), "\")");
            // The cast assumes the engine is a ThreadedJsEvaluator and throws ClassCastException
            // if it is not.
            queryId = ((ThreadedJsEvaluator) poiQueries.engine).evaluateString(query);
        }
        else if ("focused-visited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.selected.visited.image";
        }
        else if ("default-visited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.unselected.visited.image";
        }
        else {
            // canHandleRequest admits only the four known names, so this log fires only if load is
            // reached without that check.
            if (!"default-unvisited-marker.map".equals(authority)) {
                Log.e(MarkerUriHandler.class.getSimpleName(), "Unknown authority: " + authority + ". Use unselected-unvisited marker");
            }

            key = "template.mobile2.maps.map.pin.unselected.unvisited.image";
            String query = AppUtils.concatenate("POI_MAP_MARKER_USAGE(\"", escapeJsString(pid), "\")");
            queryId = ((ThreadedJsEvaluator) poiQueries.engine).evaluateString(query);
        }

        // The asset lookup runs only when the evaluator returned a query id that passes hasText.
        if (AppUtils.hasText(queryId)) {
            Single items = ((TransformedAssetDb) tourSource).fetchRelatedAssets(pid, queryId, "%");
            // toBlocking waits on the current thread until the related assets arrive, and only the
            // first item of the list is used.
            Item item = (Item) app.util2.AppUtils.firstOrNull((List) items.toBlocking().value());

            UriResolver uriResolver = uriResolverSupplier.get();
            uri = uriResolver.resolve(Scope.GLOBAL, item);
        }

        // Falls back to the template image for key when nothing resolved, which is always the case
        // for the visited states.
        if (uri == null) {
            uri = Uri.parse(AppUtils.toFileUri(panelSource.getImage(key)));
        }

        Picasso picasso = NetworkFactory.getPicasso();
        RequestCreator requestCreator = picasso.load(uri);

        // get performs the nested Picasso load synchronously on the current thread.
        Bitmap bitmap = requestCreator.get();
        // The source is reported as NETWORK whatever the nested load actually used.
        Picasso.LoadedFrom loadedFrom = Picasso.LoadedFrom.NETWORK;

        return new RequestHandler.Result(bitmap, loadedFrom);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // 0x2028 and 0x2029 are the line and paragraph separators, which older JavaScript
            // treats as line terminators inside string literals.
            if (c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                builder.append('\\').append('u');
                for (int j = hex.length(); j < 4; j++) {
                    builder.append('0');
                }
                builder.append(hex);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
