/*
 * A URL image view that crops every loaded image to a circle, by returning a single
 * CircleTransformation to the request that UrlImageView builds.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.picasso.Transformation;

import app.image.circle.CircleTransformation;

import java.util.Collections;
import java.util.List;

public class RoundedUrlImageView extends UrlImageView {

	public RoundedUrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public List<? extends Transformation> getTransformations() {
		return Collections.singletonList(new CircleTransformation());
	}
}
