/*
 * Builds a fallback page: a black frame with a 56dp error icon in the middle. It does this for any
 * media without looking at its type, so it fits last in a chain of factories that ask in turn.
 * Bind and recycle do nothing.
 */
package app.media.view.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model3.Media;
import app.media.pager.PageViewStrategy;

import app.view.compat.AppUtils;

import io.calvaza.museeairespace.R;

public class ErrorViewFactory implements PageViewStrategy {

	@Override
	public View createView(Context context, Media media) {
		final FrameLayout parent = new FrameLayout(context);
		parent.setBackgroundColor(Color.BLACK);
		final ImageView errorIcon = new ImageView(context);
		errorIcon.setImageResource(R.drawable.ic_error);
		// 56dp icon centered on the black background
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(56), AppUtils.dpToPx(56));
		errorIcon.setLayoutParams(params);
		// Gravity is set after the params are attached to the icon. It still applies because the
		// same params object goes in with the view below.
		params.gravity = Gravity.CENTER;
		parent.addView(errorIcon);
		return parent;
	}

	@Override
	public void bindView(View view) {

	}

	@Override
	public void recycleView(View view) {

	}

}
