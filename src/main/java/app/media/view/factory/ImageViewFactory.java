/*
 * For image media, creates a center-cropped UrlImageView with the default placeholder and loads
 * media.name into it. Other types get null, so a later factory can handle them. Bind and recycle
 * do nothing.
 */
package app.media.view.factory;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.model3.Media;
import app.model3.MediaType2;
import app.media.pager.PageViewStrategy;

import io.calvaza.app.views.images.UrlImageView;

public class ImageViewFactory implements PageViewStrategy {

	@Override
	public View createView(Context context, Media media) {
		if (media.type == MediaType2.IMAGE) {
			final UrlImageView view = new UrlImageView(context, null);
			view.applyDefaultPlaceholder();
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.loadCropped(media.name);
			return view;
		}
		return null;
	}

	@Override
	public void bindView(View view) {
	}

	@Override
	public void recycleView(View view) {
	}

}
