/*
 * Rx combiner that rebuilds a Story for the stored tourId. It copies title, subtitle, summary,
 * link and the existing authors from the incoming Story and sets the cover from the first Item of
 * the given list. The cover Media is built like the entries of TourListReducer: the URI resolved
 * under global scope as name, the converted type, and the item id as url.
 */
package app.poi.query;

import app.model.feature.Item;
import app.model2.Scope;
import app.model3.Media;
import app.model3.Story;
import app.util2.AppUtils;
import java.util.List;

public class TourStateUpdater implements rx.functions.Func2 {
    public final TourRepository repository;
    public final String tourId;

    public TourStateUpdater(TourRepository repository, String tourId) {
        this.repository = repository;
        this.tourId = tourId;
    }

    @Override
    public Object call(Object value, Object items) {
        Story model = (Story) value;
        Media heroImage = null;
        // When firstOrNull gives null, heroImage stays null and the result has no cover.
        Item firstItem = (Item) AppUtils.firstOrNull((List) items);
        if (firstItem != null) {
            Media.Builder heroImageBuilder = new Media.Builder();
            heroImageBuilder.name = app.view.compat.AppUtils
                    .uriToString(repository.poiProvider.resolve(
                            Scope.GLOBAL,
                            firstItem
                    ));

            heroImageBuilder.type =
                    repository.converter
                            .convert(firstItem);
            heroImageBuilder.url = firstItem.id;
            heroImage = heroImageBuilder.build();
        }
        Story.Builder builder = new Story.Builder(tourId);
        builder.title = model.title;
        builder.subtitle = model.subtitle;
        builder.summary = model.summary;
        builder.link = model.link;
        // Unlike TourListReducer, this keeps the authors of the model instead of deriving them
        // from the items.
        List<Media> media = model.authors;
        builder.authors.clear();
        builder.authors.addAll(media);
        // The incoming Story's own cover is never read, so only the first item decides the cover.
        builder.cover = heroImage;
        return new Story(builder);
    }
}
