/*
 * Loads images into the view through the shared Picasso instance. Each load passes the URL through
 * urlTransformer, stores the result in loadedUrl, and applies the subclass's transformations and
 * the current placeholder. XML attributes can hide the view, set its background through the
 * session, or load a configured image during construction.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import app.view.compat.AppUtils;

import app.map.AppBootstrap;
import app.functional.Converter;
import app.kit.ui.Styleables;
import app.wiring.IdentityConverter;
import app.wiring.NetworkFactory;

import java.util.Collections;
import java.util.List;

public class UrlImageView extends AppCompatImageView {
	public Drawable placeholder;

	public String loadedUrl = null;
	/**
	 * Starts as IdentityConverter, so URLs are used unchanged until setUrlTransformer is called.
	 */
	public Converter<String, String> urlTransformer = new IdentityConverter();

	public UrlImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.UrlImageView, defStyle, 0);
		String attribute = a.getString(0);
		String imageAttribute = a.getString(2);
		String bindUse = a.getString(1);

		if (attribute != null) {
			// A missing key reads as 1 and leaves the view visible; any other value hides it.
			if (AppBootstrap.mapController.getInt(attribute, 1) != 1) {
				setVisibility(GONE);
			}
		}

		if (bindUse != null) {
			AppBootstrap.mapSession.applyBackgroundColor(this, bindUse);
		}
		
		if (imageAttribute != null) {
			// At this point the placeholder is still null and the transformer is still the
			// identity, because setters cannot have run yet.
			load(AppUtils.toFileUri(AppBootstrap.mapController.getImage(imageAttribute)));
		}

		a.recycle();
	}

	public void load(String url) {
		buildRequest(url).into(this, null);
	}

	public void loadCropped(String url) {
		RequestCreator request = buildRequest(url);
		// request flag set directly on the creator before cropping
		request.fit();
		request.centerCrop(Gravity.CENTER).into(this, null);
	}

	public final RequestCreator buildRequest(String url) {
		// Updated on every request, before the image has finished loading, so it holds the
		// transformed URL.
		loadedUrl = urlTransformer.convert(url);
		return NetworkFactory.getPicasso().load(loadedUrl).transform(getTransformations()).placeholder(placeholder);
	}

	public List<? extends Transformation> getTransformations() {
		return Collections.emptyList();
	}

	public void applyDefaultPlaceholder() {
		// The loading placeholder is preferred, with the general placeholder as fallback. The
		// result only applies to requests built after setPlaceholder runs.
		String placeholderFileUri = AppBootstrap.mapController.getImage("template.mobile2.medias.loading.placeholder.image");
		if (placeholderFileUri == null) {
			placeholderFileUri = AppBootstrap.mapController.getImage("template.mobile2.medias.placeholder.image");
		}
		setPlaceholder(Drawable.createFromPath(placeholderFileUri));
	}

	public String getLoadedUrl() {
		return loadedUrl;
	}

	public void setPlaceholder(Drawable loadingDrawable) {
		placeholder = loadingDrawable;
	}

	public void setUrlTransformer(Converter<String, String> converter) {
		urlTransformer = converter;
	}
}
