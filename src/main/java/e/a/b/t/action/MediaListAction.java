package e.a.b.t.action;

import rx.functions.Action1;
import io.calvaza.app.activities.MediaActivity;
import app.route.mapping.ValueExtractor;
import app.model3.Creator;
import app.view.compat.AppUtils;

import java.util.List;

public class MediaListAction implements Action1 {

	public final MediaRequest owner;

	public MediaListAction(MediaRequest owner) {
		this.owner = owner;
	}

	@Override
	public void call(Object value) {
		List<Creator> media = (List<Creator>) value;

		MediaActivity activity = (MediaActivity) owner.activity;
		activity.items = media;

		// Let the Swipe Pager handle things now that we have the uris
		activity.pager.setMediaUrls(AppUtils.transform(media, new ValueExtractor()));

		// position must be a valid index into the received list, or items.get below throws.
		int index = owner.position;

		// Start playing only if the media has not been started yet
		boolean autoPlay = !activity.getIntent().getBooleanExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", false);
		activity.pager.selectPage(index, autoPlay);
		// Mark this Intent as started
		activity.getIntent().putExtra("io.calvaza.app.extra.MEDIA_HAS_BEEN_STARTED", true);

		activity.selectionEnabled = true;
		activity.showLegendAt(index);
		// started was set true just above, so release and prepare always run.
		if (activity.selectionEnabled) {
			activity.trackHide();
			activity.currentItem = activity.items.get(index);
			activity.trackShow();
		}
	}

}
