/*
 * Creates an ImageLoadView for image media and returns null for other types, so another factory
 * can try. The view gets a placeholder decoded from a template image path, records the media name
 * as its loaded URL, and Picasso loads that name into it. Recycling sets fraction to 1 and then
 * calls reset.
 */
package app.media.view.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.model3.Media;
import app.model3.MediaType2;
import com.squareup.picasso.Picasso;
import app.image.ImageLoadView;
import app.media.pager.PageViewStrategy;
import app.map.AppBootstrap;
import app.layout.PanelParser;

import com.squareup.picasso.RequestCreator;

public class ImageLoadViewFactory implements PageViewStrategy {

	@Override
	public View createView(Context context, Media media) {
		if (media.type == MediaType2.IMAGE) {
			final ImageLoadView view = new ImageLoadView(context);

			final PanelParser parser = AppBootstrap.mapController;
			final String filePath = parser.getImage("template.mobile2.medias.loading.placeholder.image");
			// createFromPath returns null when the path can't be decoded, and the view then gets a
			// null placeholder.
			final Drawable placeholder = Drawable.createFromPath(filePath);
			view.setPlaceholder(placeholder);

			// the view's placeholder is shown while the request loads the image into the view
			final String url = view.loadedUrl = media.name;
			final RequestCreator request = Picasso.get().load(url);
			final Drawable loadingPlaceholder = view.placeholder;
			request.placeholder(loadingPlaceholder);
			// No callback is passed, so this factory learns nothing about whether the load
			// succeeds or fails.
			request.into(view, null);
			return view;
		}
		return null;
	}

	@Override
	public void bindView(View view) {
	}

	@Override
	public void recycleView(View view) {
		if (view instanceof ImageLoadView) {
			final ImageLoadView imageView = (ImageLoadView) view;
			imageView.fraction = 1f;
			imageView.reset();
		}
	}
}
