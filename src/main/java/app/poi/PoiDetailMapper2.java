/*
 * Maps a Feature to FallbackRelationData, filling in the feature's id, title and subject. For the
 * image URL it asks the script queries for the list icon type of the feature and resolves a media
 * item with that usage to a URI string.
 */
package app.poi;

import app.model3.FallbackRelationData;
import app.model2.Feature;
import app.model2.Scope;
import app.model.feature.Item;

public class PoiDetailMapper2 implements rx.functions.Func1 {
	public final PoiDetailLoad source;

	public PoiDetailMapper2(PoiDetailLoad source) {
		this.source = source;
	}

	@Override
	public Object call(Object input) {
		Feature feature = (Feature) input;
		String iconType = source.repository.logger.getPoiListIcon(feature.id);
		String uri = null;
		// The last media item whose type matches the list icon type provides the icon
		if (iconType != null) for (Item iconItem : feature.items) {
			boolean hasIcon = iconType.equals(iconItem.usage);
			if (hasIcon) {
				android.net.Uri resolved = source.repository.urlResolver.resolve(Scope.GLOBAL, iconItem);
				uri = app.view.compat.AppUtils.uriToString(resolved);
			}
		}
		FallbackRelationData.Builder builder = new FallbackRelationData.Builder();
		builder.id = feature.id;
		builder.title = feature.title;
		builder.subtitle = feature.subject;
		builder.imageUrl = uri;
		return new FallbackRelationData(builder);
	}
}
