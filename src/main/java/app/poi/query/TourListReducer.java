/*
 * Rx combiner that takes a Story and a list of Items and builds a new Story for the stored tourId.
 * Each item becomes a Media: its name is the item's URI resolved under global scope, its type
 * comes from the repository converter and its url is the item id. Title, subtitle, summary and
 * link are copied, and the authors are replaced by these media.
 */
package app.poi.query;

import app.model.feature.Item;
import app.model2.Scope;
import app.model3.Media;
import app.model3.Story;
import java.util.ArrayList;
import java.util.List;

public class TourListReducer implements rx.functions.Func2 {
    public final TourRepository repository;
    public final String tourId;

    public TourListReducer(TourRepository repository, String tourId) {
        this.repository = repository;
        this.tourId = tourId;
    }

    @Override
    public Object call(Object value, Object items) {
        Story model = (Story) value;
        List<Media> media = new ArrayList<>();
        // Items keep their list order, so an empty list yields a Story with no authors.
        for (Item item : (List<Item>) items) {
            Media.Builder mediaBuilder = new Media.Builder();
            mediaBuilder.name = app.view.compat.AppUtils
                    .uriToString(repository.poiProvider.resolve(
                            Scope.GLOBAL,
                            item
                    ));

            mediaBuilder.type =
                    repository.converter
                            .convert(item);
            mediaBuilder.url = item.id;
            media.add(mediaBuilder
                    .build());
        }

        Story.Builder builder = new Story.Builder(tourId);
        builder.title = model.title;
        builder.subtitle = model.subtitle;
        builder.summary = model.summary;
        builder.link = model.link;
        // Clearing first makes authors hold exactly the built media, whatever the builder starts
        // with.
        builder.authors.clear();
        builder.authors.addAll(media);
        return new Story(builder);
    }
}
