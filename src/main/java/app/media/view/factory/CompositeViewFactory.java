package app.media.view.factory;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.model3.Media;
import app.media.pager.PageViewStrategy;

/**
 * Asks its factories in turn to create a view; the first one which creates a view wins.
 * Bind and recycle calls are propagated to all of them.
 */
public class CompositeViewFactory implements PageViewStrategy {

	/**
	 * Backed by the constructor's array through Arrays.asList, so its size is fixed and add or
	 * remove throw.
	 */
	public final List<PageViewStrategy> factories;

	public CompositeViewFactory(PageViewStrategy... viewFactories) {
		factories = Arrays.asList(viewFactories);
	}

	@Override
	public View createView(Context context, Media media) {
		View view = null;
		final Iterator<PageViewStrategy> iterator = factories.iterator();
		// Stops at the first non-null view, so list order sets priority. Returns null when no
		// factory handles the media or the list is empty.
		while (iterator.hasNext() && view == null) {
			view = iterator.next().createView(context, media);
		}
		return view;
	}

	@Override
	public void bindView(View view) {
		for (PageViewStrategy factory : factories) {
			factory.bindView(view);
		}
	}

	@Override
	public void recycleView(View view) {
		for (PageViewStrategy factory : factories) {
			factory.recycleView(view);
		}
	}
}
