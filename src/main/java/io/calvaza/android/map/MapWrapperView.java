/*
 * Wraps a map layout, chosen by the mapLayout attribute, and wires its optional zoom and location
 * buttons to a MapPresenter. The constructor reads styled attributes and loads one show and one
 * hide animator per button. It then inflates the layout, requires a map_wrapper ViewGroup, and
 * picks controls by AppBootstrap.strictMode: a locate-me button normally, or a track/untrack pair
 * that swap visibility on tap. Listener and focus requests are forwarded to mapView, and in strict
 * mode setListener adds a listener holding both toggle buttons.
 */
package io.calvaza.android.map;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.map.AppBootstrap;
import app.map.ControlDefaults;
import app.map.MapListener;
import app.map.MapPresenter;
import app.map.NoOpHolder;
import app.map.ViewIds;

import e.a.a.map.listener.CompositeMapListener;
import e.a.a.map.listener.ViewToggleListener;
import e.a.a.map.subscription.NoOpSubscription;

import io.calvaza.museeairespace.R;

import rx.Subscription;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MapWrapperView extends FrameLayout {

	public ViewGroup mapWrapper;
	public int layoutId;
	public boolean controlsVisible = true;
	public NoOpHolder controlsListener = NoOpHolder.EMPTY;

	/**
	 * Show and hide animators are loaded separately for every button because an Animator keeps one
	 * target, and a shared instance would end up driving only the last button set.
	 */
	public Animator zoomInShowAnimator;
	public Animator zoomOutShowAnimator;
	public Animator locateMeShowAnimator;
	public Animator trackMeShowAnimator;
	public Animator untrackMeShowAnimator;

	public Animator zoomInHideAnimator;
	public Animator zoomOutHideAnimator;
	public Animator locateMeHideAnimator;
	public Animator trackMeHideAnimator;
	public Animator untrackMeHideAnimator;

	public View trackMeButton;
	public View untrackMeButton;
	public View loadingView;

	public View errorView;

	/**
	 * Starts as MapPresenter.NO_OP rather than null, so the button handlers and setListener can
	 * call it right after construction.
	 */
	public MapPresenter mapView = MapPresenter.NO_OP;
	public Subscription loadSubscription = new NoOpSubscription();

	public MapWrapperView(Context context, AttributeSet attrs){
		super(context, attrs, 0);
		// The TypedArray stays open until all ten animators are loaded and is recycled immediately
		// after.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MapWrapperView, 0, 0);
		// Falls back to R.layout.view_map_default when the mapLayout attribute is not set.
		layoutId = attributes.getResourceId(R.styleable.MapWrapperView_mapLayout, R.layout.view_map_default);

		zoomInShowAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorIn, ControlDefaults.controls_in_default);
		zoomOutShowAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorIn, ControlDefaults.controls_in_default);
		locateMeShowAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorIn, ControlDefaults.controls_in_default);
		trackMeShowAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorIn, ControlDefaults.controls_in_default);
		untrackMeShowAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorIn, ControlDefaults.controls_in_default);

		zoomInHideAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorOut, ControlDefaults.controls_out_default);
		zoomOutHideAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorOut, ControlDefaults.controls_out_default);
		locateMeHideAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorOut, ControlDefaults.controls_out_default);
		trackMeHideAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorOut, ControlDefaults.controls_out_default);
		untrackMeHideAnimator = loadAnimator(attributes, R.styleable.MapWrapperView_mapControl_AnimatorOut, ControlDefaults.controls_out_default);
		attributes.recycle();

		// Inflates the chosen layout directly into this FrameLayout, so the findViewById lookups
		// below search inside it.
		FrameLayout.inflate(context, layoutId, this);
		mapWrapper = (ViewGroup) findViewById(ViewIds.map_wrapper);

		// Only map_wrapper is required; the buttons are null-checked before their visibility or
		// click listeners are set.
		if(mapWrapper == null){
			throw new RuntimeException("MapView layout needs a ViewGroup with map_wrapper as id to work...");
		}

		// Zoom Buttons
		View zoomInButton = findViewById(ViewIds.map_zoom_in_button);
		zoomInShowAnimator.setTarget(zoomInButton);
		zoomInHideAnimator.setTarget(zoomInButton);
		View zoomOutButton = findViewById(ViewIds.map_zoom_out_button);
		zoomOutShowAnimator.setTarget(zoomOutButton);
		zoomOutHideAnimator.setTarget(zoomOutButton);

		// Location buttons
		View locateMeButton = findViewById(ViewIds.map_locate_me_button);
		locateMeShowAnimator.setTarget(locateMeButton);
		locateMeHideAnimator.setTarget(locateMeButton);
		trackMeButton = findViewById(ViewIds.map_track_me_button);
		trackMeShowAnimator.setTarget(trackMeButton);
		trackMeHideAnimator.setTarget(trackMeButton);
		untrackMeButton = findViewById(ViewIds.map_untrack_me_button);
		untrackMeShowAnimator.setTarget(untrackMeButton);
		untrackMeHideAnimator.setTarget(untrackMeButton);

		// Controls
		ZoomInListener zoomInListener = new ZoomInListener();
		if(zoomInButton != null){
			zoomInButton.setOnClickListener(zoomInListener);
		}
		ZoomOutListener zoomOutListener = new ZoomOutListener();
		if(zoomOutButton != null){
			zoomOutButton.setOnClickListener(zoomOutListener);
		}
		// Strict mode starts the toggle in its track state and gives both toggle buttons one
		// listener, which tells them apart by identity.
		if(AppBootstrap.strictMode){
			// strict mode shows the track / untrack toggle instead of the locate me button
			if(locateMeButton != null){
				locateMeButton.setVisibility(GONE);
			}
			if(trackMeButton != null){
				trackMeButton.setVisibility(VISIBLE);
			}
			if(untrackMeButton != null){
				untrackMeButton.setVisibility(GONE);
			}
			TrackToggleListener trackToggleListener = new TrackToggleListener();
			if(trackMeButton != null){
				trackMeButton.setOnClickListener(trackToggleListener);
			}
			if(untrackMeButton != null){
				untrackMeButton.setOnClickListener(trackToggleListener);
			}
		}
		else{
			// Outside strict mode both toggle buttons stay hidden and only locate-me gets a
			// listener.
			if(locateMeButton != null){
				locateMeButton.setVisibility(VISIBLE);
			}
			if(trackMeButton != null){
				trackMeButton.setVisibility(GONE);
			}
			if(untrackMeButton != null){
				untrackMeButton.setVisibility(GONE);
			}
			LocateMeListener locateMeListener = new LocateMeListener();
			if(locateMeButton != null){
				locateMeButton.setOnClickListener(locateMeListener);
			}
		}

		loadingView = findViewById(ViewIds.map_loading_view);
		errorView = findViewById(ViewIds.map_error_view);
	}

	/**
	 * Reads the resource id at typedIndex, using defaultId when it is unset, and inflates a new
	 * Animator on every call, which is what lets each button own its animators.
	 */
	public final Animator loadAnimator(TypedArray attributes, int typedIndex, int defaultId) {
		int resId = attributes.getResourceId(typedIndex, defaultId);
		return AnimatorInflater.loadAnimator(getContext(), resId);
	}

	public MapPresenter getMapView(){
		return mapView;
	}

	public void setListener(MapListener listener){
		if(AppBootstrap.strictMode){
			// also keep the track / untrack buttons in sync with the map
			ViewToggleListener viewToggleListener = new ViewToggleListener(trackMeButton, untrackMeButton);
			// Arrays.asList puts the caller's listener first and the toggle listener second; the
			// composite replaces the argument before it reaches mapView.
			listener = new CompositeMapListener(Arrays.asList(listener, viewToggleListener));
		}
		mapView.setListener(listener);
	}

	public void setFocusOn(String id) {
		// Wraps one id in an immutable single-element list, so both overloads reach the presenter
		// the same way.
		setFocusOn(Collections.singletonList(id));
	}

	public void setFocusOn(List<String> uuids) {
		mapView.setFocusOn(uuids);
	}

	public void setControlsListener(NoOpHolder controlsListener) {
		this.controlsListener = controlsListener;
	}

	public class ZoomInListener implements View.OnClickListener {
		public void onClick(View v) {
			mapView.clear();
		}
	}

	public class ZoomOutListener implements View.OnClickListener{

		public void onClick(View v) {
			mapView.zoomOut();
		}
	}

	public class LocateMeListener implements View.OnClickListener{

		public void onClick(View v) {
			mapView.centerOnLocation();
		}
	}

	public class TrackToggleListener implements View.OnClickListener {

		public void onClick(View v) {
			mapView.hide();
			// Any view other than trackMeButton is treated as the untrack button, so a tap on
			// track reveals untrack and a tap on untrack reveals track.
			if(v == trackMeButton){
				if(untrackMeButton != null){
					untrackMeButton.setVisibility(VISIBLE);
				}
				if(trackMeButton != null){
					trackMeButton.setVisibility(GONE);
				}
			}
			else{
				if(trackMeButton != null){
					trackMeButton.setVisibility(VISIBLE);
				}
				if(untrackMeButton != null){
					untrackMeButton.setVisibility(GONE);
				}
			}
		}

	}
}
