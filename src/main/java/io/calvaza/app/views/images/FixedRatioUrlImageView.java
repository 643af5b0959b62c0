/*
 * An image view that forces one side to follow the other by a ratio set in XML, with 1 as the
 * default ratio. Mode 1 derives height from the measured width; any other mode derives width from
 * the measured height.
 */
package io.calvaza.app.views.images;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.kit.ui.Styleables;

public class FixedRatioUrlImageView extends UrlImageView {
	public float aspectRatio = 1f;
	public int ratioMode = 0;

	public FixedRatioUrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.FixedRatioUrlImageView, 0, 0);
		aspectRatio = a.getFloat(1, aspectRatio);
		ratioMode = a.getInt(0, ratioMode);
		a.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (ratioMode == 1) {
			// Example: width 400 with ratio 0.75 gives height 300; the product is truncated toward
			// zero.
			setMeasuredDimension(getMeasuredWidth(), ((int) (aspectRatio * getMeasuredWidth())));
		} else {
			setMeasuredDimension(((int) (aspectRatio * getMeasuredHeight())), getMeasuredHeight());
		}
	}
}
