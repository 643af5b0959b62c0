package app.poi;

import app.model.feature.Item;
import app.model.relation.Reference;
import app.model.setting.AuthorRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a person record with the person's assets into the author row: name (given then family
 * name), dates (id, "birth - death") and the first image (url).
 */
public class ReferenceCombiner implements rx.functions.Func2<AuthorRecord, List<Item>, Reference> {
    public final PoiRepository repository;
    public final String authorId;

    public ReferenceCombiner(PoiRepository repository, String authorId) {
        this.repository = repository;
        this.authorId = authorId;
    }

    @Override
    public Reference call(AuthorRecord person, List<Item> assets) {
        List<Item> images = new ArrayList<>();
        if (assets != null) {
            for (Item item : assets) {
                if (item.usage != null && item.usage.startsWith("image")) {
                    images.add(item);
                }
            }
        }
        Reference.Builder builder = new Reference.Builder();
        if (person != null) {
            builder.name = join(" ", person.givenName, person.familyName);
            builder.id = join(" - ", person.dateOfBirth, person.dateOfDeath);
        }
        builder.url = repository.firstImageUrl(images);
        return new Reference(builder);
    }

    // the parts that are set, with the separator between them
    private static String join(String separator, String first, String second) {
        if (first == null || first.isEmpty()) {
            return second;
        }
        return second == null || second.isEmpty() ? first : first + separator + second;
    }
}
