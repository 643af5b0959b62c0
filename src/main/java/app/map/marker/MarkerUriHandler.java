package app.map.marker;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.font.PanelSource;

import app.font.impl.PanelImageSource;

import app.functional.Supplier;

import app.media.uri.UriResolver;

import app.model.feature.Item;

import app.model2.Scope;

import app.poi.js.PoiJsQueries;

import app.poi.js.ThreadedJsEvaluator;

import app.text.StringUtils;

import app.view.compat.AppUtils;

import app.wiring.NetworkFactory;

import app.wiring.util.CollectionUtils;

import d.d.a.a0;
import d.d.a.c_2;
import d.d.a.h0;
import d.d.a.l;
import d.d.a.v;
import d.d.a.y;
import d.d.a.z;

import data.repo.TourSource;

import data.repo.query.TransformedAssetDb;

import i.r;

import java.io.IOException;
import java.util.List;

/**
 * Handles default marker images
 */
public class MarkerUriHandler extends a0 {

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

    @Override public boolean c(y data) {
        String scheme = data.d_4.getScheme();

        String authority = data.d_4.getAuthority();
        return "calvaza".equals(scheme) &&
                ("default-unvisited-marker.map".equals(authority) ||
                "default-visited-marker.map".equals(authority) ||
                "focused-unvisited-marker.map".equals(authority) ||
                "focused-visited-marker.map".equals(authority));
    }

    /**
     * Tries a POI-specific asset found by a JS query first. If none resolves, it uses the template
     * image named by key.
     */
    @Override public a0.a f(y data, int networkPolicy) throws IOException {
        String pid = data.d_4.getQueryParameter("pid");
        Uri uri = null;
        String key;

        String authority = data.d_4.getAuthority();
        String queryId = null;

        // Only the unvisited variants evaluate a JS query. Visited markers always fall through to
        // the template image.
        if ("focused-unvisited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.selected.unvisited.image";
            // pid is escaped so quotes or backslashes cannot close the JS string literal.
            // escapeJsString returns null for a null pid.
            String query = StringUtils.concat("POI_MAP_SELECTED_MARKER_USAGE(\"", escapeJsString(pid), "\")");
            queryId = ((ThreadedJsEvaluator) poiQueries.evaluator).evaluateString(query);
        }
        else if ("focused-visited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.selected.visited.image";
        }
        else if ("default-visited-marker.map".equals(authority)) {
            key = "template.mobile2.maps.map.pin.unselected.visited.image";
        }
        else {
            // Unknown authorities are logged and handled as the default unvisited marker.
            if (!"default-unvisited-marker.map".equals(authority)) {
                Log.e(MarkerUriHandler.class.getSimpleName(), "Unknown authority: " + authority + ". Use unselected-unvisited marker");
            }

            key = "template.mobile2.maps.map.pin.unselected.unvisited.image";
            String query = StringUtils.concat("POI_MAP_MARKER_USAGE(\"", escapeJsString(pid), "\")");
            queryId = ((ThreadedJsEvaluator) poiQueries.evaluator).evaluateString(query);
        }

        // A missing or empty query result skips the asset lookup entirely.
        if (AppUtils.hasText(queryId)) {
            r items = ((TransformedAssetDb) tourSource).fetchRelatedAssets(pid, queryId, "%");
            // Only the first related asset is used.
            Item item = (Item) CollectionUtils.firstOrNull((List) new i.h0.a<>(items).a());

            UriResolver uriResolver = uriResolverSupplier.get();
            uri = uriResolver.resolve(Scope.GLOBAL, item);
        }

        // Also reached when the resolver returns null, which falls back to the template image.
        if (uri == null) {
            uri = Uri.parse(AppUtils.toFileUri(((PanelImageSource) panelSource).getImage(key)));
        }

        v picasso = NetworkFactory.getPicasso();
        z requestCreator = new z(picasso, uri, 0);

        long nanoStartTime = System.nanoTime();

        // The exception message states the rule: this method must not be called from the main
        // thread.
        if (h0.m()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
        if (requestCreator.c) {
            throw new IllegalStateException("Fit cannot be used with get.");
        }

        Bitmap bitmap;
        if (!requestCreator.b.a()) {
            bitmap = null;
        } else {

            y request = requestCreator.a(nanoStartTime);
            StringBuilder builder = new StringBuilder();
            String key1 = h0.f(request, builder);
            l action = new l(requestCreator.a, request, 0, 0, requestCreator.f, key1);
            bitmap = c_2.e(requestCreator.a, requestCreator.a.f, requestCreator.a.g,
                    requestCreator.a.h, action).f();
        }
        // The bitmap is always reported as loaded from the network, whatever actually supplied it.
        v.d_2 loadedFrom = v.d_2.NETWORK;

        h0.d(bitmap, "bitmap == null");
        return new a0.a(bitmap, null, loadedFrom, 0);
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // The capacity covers the unescaped length, and each escaped character grows to six
        // characters.
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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
