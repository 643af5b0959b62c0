/*
 * Maps a media Item to a Creator. The Creator's author is a Media whose url is the item id, whose
 * name is the item's resolved global URI as a string and whose type comes from the repository's
 * media converter. The Creator itself takes the item subject as its name.
 */
package app.poi;

import app.model3.Creator;
import app.model3.Media;
import app.model3.MediaType2;
import app.model2.Scope;
import app.model.feature.Item;
import app.functional.Converter;

public class PoiItemMapper implements rx.functions.Func1 {
	public final PoiRepository2 repository;

	public PoiItemMapper(PoiRepository2 repository) {
		this.repository = repository;
	}

	@Override
	public Object call(Object input) {
		Item item = (Item) input;
		Creator.Builder builder = new Creator.Builder();

		Media.Builder mediaBuilder = new Media.Builder();
		mediaBuilder.url = item.id;
		android.net.Uri resolved = repository.urlResolver.resolve(Scope.GLOBAL, item);
		String name = app.view.compat.AppUtils.uriToString(resolved);
		mediaBuilder.name = name;
		Converter<Item, MediaType2> converter = repository.mediaConverter;
		MediaType2 mt = converter.convert(item);
		mediaBuilder.type = mt;
		builder.author = mediaBuilder.build();

		builder.name = item.subject;
		// extra takes the URI of the item's original, while both url fields hold the item id.
		builder.extra = item.original.uri;
		builder.url = item.id;
		return new Creator(builder);
	}
}
