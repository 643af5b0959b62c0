/*
 * An osmdroid map view that acts as the map presenter: it shows markers, KML overlays and the
 * device location, and reports taps and touches to a MapListener. setMarkers turns each Marker
 * into a MarkerItem, records it both ways in markerRegistry, and loads its two icons in the
 * background. show, showMessage and setFocusOn find items by marker id through that registry.
 * setKml loads files on an io thread and swaps the resulting overlays in on the main thread.
 * Changes to the map that must happen on the UI thread are posted through the view's message
 * queue.
 */
package app.map.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.functional.Converter;
import app.map.AppBootstrap;
import app.map.MapListener;
import app.map.MapPresenter;
import app.view.compat.AppUtils;
import e.a.a.map.convert.MarkerAnchorConverter;
import e.a.a.map.convert.MarkerConverter;
import e.a.a.map.image.ScaledBitmapOnSubscribe;
import e.a.a.map.listener.NoOpMapListener;
import e.a.a.map.model.Icon;
import e.a.a.map.model.Marker;
import e.a.a.map.registry.MarkerRegistry;
import e.a.a.map.subscription.NoOpSubscription;
import app.map.tiles.kml.KmlLoadTask;
import app.map.tiles.kml.KmlResultFactory;
import app.map.tiles.kml.KmlSource;
import app.map.tiles.overlay.MarkerItem;
import app.map.tiles.overlay.MarkerItemCombiner;
import app.map.tiles.overlay.MarkerItemErrorAction;
import app.map.tiles.overlay.MarkerItemLoadAction;
import app.map.tiles.overlay.items.ItemOverlay;
import app.map.tiles.overlay.items.MarkerItemOverlay;
import app.map.tiles.overlay.location.MapLocationOverlay;

import com.squareup.picasso.Picasso;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import io.calvaza.android.map.MapWrapperView;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view controller implementing custom map view logic.
 */
public abstract class KmlMapView extends MapView implements MapPresenter,
    ItemOverlay.TapListener<OverlayItem>, MapEventsReceiver {

    /**
     * The view state saved by parcelable.
     */
    public static class MapViewState extends View.BaseSavedState {

        /**
         * Creates a kml map saved view state.
         */
        public static final Parcelable.Creator<MapViewState> CREATOR
            = new Parcelable.Creator<MapViewState>() {
            @Override
            public MapViewState createFromParcel(final Parcel in) {
                return new MapViewState(in);
            }

            @Override
            public MapViewState[] newArray(final int size) {
                return new MapViewState[size];
            }
        };
        public double latitude;
        public double longitude;
        public int zoomLevel;

        /**
         * Used by onSaveInstanceState to wrap the base class state before the camera fields are
         * filled in.
         */
        public MapViewState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            // The fields are written in the same order the Parcel constructor reads them back:
            // latitude, longitude, zoom.
            super.writeToParcel(out, flags);
            out.writeDouble(latitude);
            out.writeDouble(longitude);
            out.writeInt(zoomLevel);
        }

        public MapViewState(final Parcel in) {
            super(in);
            latitude = in.readDouble();
            longitude = in.readDouble();
            zoomLevel = in.readInt();
        }
    }

    /**
     * Used as a MyLocationNewOverlay for following the location and for enabling or disabling
     * location updates.
     */
    public final MapLocationOverlay locationOverlayHolder;
    public final Converter<Marker, MarkerItem> converter = new MarkerConverter(new MarkerAnchorConverter());
    public final ItemOverlay<OverlayItem> markerOverlay;
    /**
     * byKey maps a marker id to its item, and byValue maps an item back to its Marker; setMarkers
     * clears and refills both together.
     */
    public final MarkerRegistry<OverlayItem> markerRegistry = new MarkerRegistry<OverlayItem>();
    public final KmlSource kmlLoader = new KmlResultFactory();
    /**
     * Holds the KML overlays installed by the last completed setKml, so the next load can remove
     * exactly those.
     */
    public final List<Overlay> kmlOverlays = new ArrayList<Overlay>();
    /**
     * Starts as a no-op listener, so callbacks never need a null check until setListener replaces
     * it.
     */
    public MapListener listener = new NoOpMapListener();
    /**
     * Starts as a no-op, so the first setKml can unsubscribe without a special case.
     */
    public Subscription kmlSubscription = new NoOpSubscription();
    /**
     * Stays null until attach runs, and it is passed to every listener callback.
     */
    public MapWrapperView mapWrapperView;

    /**
     * Creates a kml map view with a location overlay, marker overlay and other custom tuning parameters.
     *
     * @param context Current context with localized values.
     */
    public KmlMapView(final Context context) {
        super(context);

        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setMultiTouchControls(true);
        setBuiltInZoomControls(false);

        DefaultOverlayManager overlayManager = (DefaultOverlayManager) getOverlayManager();
        // 0 is the transparent ARGB colour, so tiles that are still loading show neither grid
        // lines nor a background.
        overlayManager.getTilesOverlay().setLoadingLineColor(0);
        final TilesOverlay overlay = ((DefaultOverlayManager) getOverlayManager()).getTilesOverlay();
        overlay.setLoadingBackgroundColor(Color.TRANSPARENT);

        locationOverlayHolder = new MapLocationOverlay(this);
        markerOverlay = new MarkerItemOverlay<OverlayItem>(new ArrayList<OverlayItem>(), this, getContext());

        // Overlays draw in list order, so markers draw above the location dot; KML overlays are
        // later inserted at index 0, beneath all three.
        final List<Overlay> overlays = getOverlays();
        overlays.add(locationOverlayHolder);
        overlays.add(new MapEventsOverlay(this));
        overlays.add(markerOverlay);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLoaded() {
        // Returns true only while at least one marker is focused through setFocusOn.
        return !markerOverlay.focusedItems.isEmpty();
    }

    public boolean isFlingEnabled() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void show() {
        // Collects the points of every registered marker; an empty registry yields an empty list
        // for the zoom task.
        final List<IGeoPoint> list = new ArrayList<IGeoPoint>();
        for(final OverlayItem item : markerRegistry.byKey.values()){
            list.add(item.getPoint());
        }

        post(new BoundingBoxZoomTask(this, list));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showMessage(final String id) {
        // The lookup runs on the calling thread; an unknown id gives null, and the posted task
        // then does nothing.
        final OverlayItem marker = markerRegistry.byKey.get(id);
        post(new Runnable() {
            @Override
            public void run() {
                if(marker != null) {
                    ((MapController) getController()).animateTo(marker.getPoint());
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hide() {
        final MyLocationNewOverlay overlay = locationOverlayHolder;
        // Toggles following of the current location.
        if (overlay.isFollowLocationEnabled()) {
            overlay.disableFollowLocation();
        } else {
            overlay.enableFollowLocation();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void zoomOut() {
        // Moves one zoom level out.
        final MapController controller = (MapController) getController();
        controller.zoomOut();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void centerOnLocation() {
        // The fix is read right away; if there is no fix yet, position stays null and the posted
        // animation is skipped. Altitude is carried into the GeoPoint.
        final Location lastFix = locationOverlayHolder.getLastFix();
        final GeoPoint position = lastFix == null ? null
            : new GeoPoint(lastFix.getLatitude(), lastFix.getLongitude(), lastFix.getAltitude());
        post(new Runnable() {
            @Override
            public void run() {
                if (position != null) {
                    ((MapController) getController()).animateTo(position);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        // Zooms in one level; markers, focus and KML overlays are left as they are.
        final MapController controller = (MapController) getController();
        controller.zoomIn();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(final MapWrapperView view, final ViewGroup parent) {
        // The wrapper is stored before the view joins the parent, so callbacks fired after
        // attachment already carry it.
        this.mapWrapperView = view;
        parent.addView(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void detach() {
        post(new Runnable() {
            @Override
            public void run() {
                // Only the focus is cleared; the view stays in its parent and the markers stay
                // registered.
                markerOverlay.setFocusedItems(null);
                invalidate();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        final MyLocationNewOverlay overlay = locationOverlayHolder;
        // Starts location updates only when location use is enabled for the app.
        if (AppBootstrap.loggingEnabled) {
            overlay.enableMyLocation();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with onAttachedToWindow, so location updates stop whenever the view leaves the
        // window.
        locationOverlayHolder.disableMyLocation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state produced by onSaveInstanceState.
        final MapViewState savedState = (MapViewState) state;
        ((MapController) getController()).setZoom(savedState.zoomLevel);
        ((MapController) getController()).setCenter(new GeoPoint(savedState.latitude, savedState.longitude));
        // The base class gets back the state it produced itself, unwrapped.
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Example: a center at 48.2, 16.37 with zoom 12 is stored as two doubles and an int, then
        // restored by onRestoreInstanceState.
        final MapViewState state = new MapViewState(super.onSaveInstanceState());
        final IGeoPoint position = getMapCenter();
        state.latitude = position.getLatitude();
        state.longitude = position.getLongitude();
        state.zoomLevel = getZoomLevel();
        return state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Every touch reports onMapLoaded; a ViewToggleListener, for example, then shows one view
        // and hides the other. The method returns false and does not call the superclass handler.
        listener.onMapLoaded(mapWrapperView);
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean handleMarkerTap(final OverlayItem marker) {
        // Reverse lookup from the tapped item to its Marker. The listener is notified even when
        // the item is unregistered and mObject is null; the tap counts as handled only when a
        // Marker was found.
        final Marker mObject = markerRegistry.byValue.get(marker);
        listener.onMarkerTapped(mapWrapperView, mObject);
        return mObject != null;
    }

    /**
     * A tap on the map itself (not on a marker) is reported to the listener as onMapAttached.
     */
    @Override
    public boolean singleTapConfirmedHelper(final GeoPoint point) {
        listener.onMapAttached(mapWrapperView);
        // Returning true marks the single tap as handled.
        return true;
    }

    /**
     * Long presses are not handled.
     */
    @Override
    public boolean longPressHelper(final GeoPoint point) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFocusOn(final List<String> markerNames) {
        // Names with no registered marker are skipped, and repeated names add the same item more
        // than once.
        final List<OverlayItem> focusedList = new ArrayList<OverlayItem>();
        for (final String name : markerNames) {
            final OverlayItem item = markerRegistry.byKey.get(name);
            if (item != null) {
                focusedList.add(item);
            }
        }
        // The focus is applied on the UI thread, and only if hasItems accepts the filtered list.
        post(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.hasItems(focusedList)) {
                    markerOverlay.setFocusedItems(focusedList);
                    invalidate();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setKml(final List<String> kmlFiles) {
        // Stops delivery from any earlier load, so its overlays can never be installed over this
        // call's overlays.
        kmlSubscription.unsubscribe();
        // concatMap loads the files one after another, so the overlays arrive in file order.
        kmlSubscription = Observable.from(kmlFiles)
            .concatMap(new Func1<String, Observable<Overlay>>() {
                @Override
                public Observable<Overlay> call(final String url) {
                    final KmlResultFactory factory = (KmlResultFactory) kmlLoader;
                    // Each load starts only on subscription and runs on an io thread; its results
                    // are delivered on the main thread, where onCompleted changes the overlay
                    // list.
                    return Observable.defer(new KmlLoadTask(factory, url, KmlMapView.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                }
            }).subscribe(new Subscriber<Overlay>() {

                // Collects the overlays for this call only; nothing is shown until every file has
                // loaded.
                final List<Overlay> overlays = new ArrayList<Overlay>();

                @Override
                public void onCompleted() {
                    // Example: files a and b yield overlays A and B, and the list becomes A, B,
                    // location, events, markers. A later call with file c removes A and B and puts
                    // C in front. An empty file list removes the current KML overlays.
                    getOverlays().removeAll(kmlOverlays);
                    getOverlays().addAll(0, overlays);
                    invalidate();

                    kmlOverlays.clear();
                    kmlOverlays.addAll(overlays);
                }

                @Override
                public void onError(final Throwable e) {
                    // After an error the chain stops and onCompleted never runs, so the overlays
                    // from the previous call stay in place.
                    Log.e("KML", "unable to load kml", e);
                }

                @Override
                public void onNext(final Overlay overlay) {
                    overlays.add(overlay);
                }
            });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setListener(final MapListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMarkers(final List<Marker> markers) {
        // Cancels the pending icon loads of the outgoing items, so late bitmaps do not reach items
        // that have been removed.
        for (final OverlayItem oldItem : markerOverlay.items) {
            if (oldItem instanceof MarkerItem) {
                ((MarkerItem) oldItem).iconSubscription.unsubscribe();
            }
        }
        // The registry and the overlay items are emptied together, so lookups never find a removed
        // marker.
        markerRegistry.byValue.clear();
        markerRegistry.byKey.clear();
        markerOverlay.items.clear();
        markerOverlay.refresh();

        for(final Marker marker : markers) {
            // The converted item starts with a transparent placeholder drawable and a hotspot
            // taken from the marker's anchor.
            final MarkerItem item = converter.convert(marker);
            final Icon icon = marker.icon;
            final Icon hoverIcon = marker.hoverIcon;
            final Resources resources = getResources();
            final Picasso picasso = AppBootstrap.networkConfig;
            // Releases whatever subscription the new item starts with before it is replaced.
            item.iconSubscription.unsubscribe();
            // zipWith waits for both the icon and the hover icon. The combiner builds one result
            // from the pair, and it is applied by MarkerItemLoadAction. If either load fails,
            // MarkerItemErrorAction runs instead.
            item.iconSubscription = Observable.create(new ScaledBitmapOnSubscribe(picasso, icon, resources))
                .zipWith(Observable.create(new ScaledBitmapOnSubscribe(picasso, hoverIcon, resources)),
                    new MarkerItemCombiner(item, resources))
                .subscribe(new MarkerItemLoadAction(item, this), new MarkerItemErrorAction(item));

            // If two markers share an id, byKey keeps only the later item, while byValue and the
            // overlay keep both.
            markerRegistry.byKey.put(marker.id, item);
            markerRegistry.byValue.put(item, marker);
            markerOverlay.items.add(item);
            markerOverlay.refresh();
        }
    }
}
