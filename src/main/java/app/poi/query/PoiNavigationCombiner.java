/*
 * Combines a POI's Article with its media items into a new Article. Audio, image and video items
 * are resolved into Media entries, each with a global URI, a converted type and the item id. Two
 * script calls set the flags: featured tells whether the previous POI is visible and published
 * whether the next one is. The title, subtitle, summary and link carry over from the incoming
 * article.
 */
package app.poi.query;

import app.model3.Article;
import app.model3.Media;
import app.model3.MediaType2;
import app.model2.Scope;
import app.model.feature.Item;
import app.media.uri.UriResolver;
import app.functional.Converter;
import app.calvaza.engine.ActionSink;
import app.poi.js.PoiJsQueries;
import app.poi.js.ThreadedJsEvaluator;
import java.util.ArrayList;
import java.util.List;

public class PoiNavigationCombiner implements rx.functions.Func2 {
	public final PoiDetailRepository repository;
	public final String poiId;

	public PoiNavigationCombiner(PoiDetailRepository repository, String poiId) {
		this.repository = repository;
		this.poiId = poiId;
	}

	@Override
	public Object call(Object t1, Object t2) {
		Article article = (Article) t1;
		List<Item> items = (List<Item>) t2;
		Scope scope = Scope.GLOBAL;
		List<Media> attachments = new ArrayList<>();
		Media audio = null;
		// The first audio item becomes the soundtrack, images and videos become attachments
		for (Item item : items) {
			String type = item.usage;
			// Items with a null usage are skipped and become neither audio nor an attachment.
			if (type == null) continue;
			// Once audio is set, later audio items fall through and match neither branch, so they
			// are dropped. For the usages "audio/mpeg", "image/jpeg", "audio/ogg" and "text/html",
			// the cover is the first item, the attachments hold only the image and the other two
			// are skipped.
			boolean isAudio = audio == null && type.startsWith("audio/");
			if (isAudio) {
				Media.Builder builder = new Media.Builder();
				builder.url = item.id;
				UriResolver resolver = repository.mediaSource;
				android.net.Uri resolved = resolver.resolve(scope, item);
				String name = app.view.compat.AppUtils.uriToString(resolved);
				builder.name = name;
				Converter<Item, MediaType2> mediaConverter = repository.mediaConverter;
				MediaType2 mediaType2 = mediaConverter.convert(item);
				builder.type = mediaType2;
				Media media = builder.build();
				audio = media;
				continue;
			}
			else if (type.startsWith("image/") || type.startsWith("video/")) {
				Media.Builder builder = new Media.Builder();
				builder.url = item.id;
				UriResolver resolver = repository.mediaSource;
				android.net.Uri resolved = resolver.resolve(scope, item);
				String name = app.view.compat.AppUtils.uriToString(resolved);
				builder.name = name;
				Converter<Item, MediaType2> mediaConverter = repository.mediaConverter;
				MediaType2 mediaType2 = mediaConverter.convert(item);
				builder.type = mediaType2;
				Media media = builder.build();
				attachments.add(media);
			}
		}
		String id = poiId;
		Article.Builder builder = new Article.Builder(id);
		builder.title = article.title;
		builder.subtitle = article.subtitle;
		builder.summary = article.summary;
		builder.link = article.link;
		// authors is cleared before it is filled, so it ends up holding only the image and video
		// attachments, in item order.
		builder.authors.clear();
		builder.authors.addAll(attachments);
		builder.cover = audio;

		PoiJsQueries pjs = repository.logger;
		ActionSink engine = pjs.engine;
		String script = "POI_PREVIOUS_POI_VISIBLE(\"" + id + "\")";
		Boolean assign = ((ThreadedJsEvaluator) engine).evaluateBoolean(script);
		// The two script calls pass the same POI id, so featured and published record whether the
		// previous and the next POI are visible.
		builder.featured = assign;

		PoiJsQueries pjs2 = repository.logger;
		ActionSink engine2 = pjs2.engine;
		String script2 = "POI_NEXT_POI_VISIBLE(\"" + id + "\")";
		Boolean assign2 = ((ThreadedJsEvaluator) engine2).evaluateBoolean(script2);
		builder.published = assign2;
		return new Article(builder);
	}
}
