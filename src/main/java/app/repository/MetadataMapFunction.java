/*
 * Turns an Item into a Stamp without downloading anything. The label is the item's id, and the
 * timestamp is taken from the size of the item's entry, looked up under the repository's current
 * mode.
 */
package app.repository;

import app.model.extra.Stamp;
import app.model.feature.Address;
import app.model.feature.Item;

import rx.functions.Func1;

public class MetadataMapFunction implements Func1 {

    public final ResourceRepository repository;

    public MetadataMapFunction(ResourceRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object object) {
        final Item item = (Item) object;
        final Address address = repository.metadataProvider.findEntry(repository.mode, item);
        final Stamp.StampBuilder builder = new Stamp.StampBuilder();
        builder.label = item.id;
        builder.timestamp = address.size;
        return new Stamp(builder);
    }
}
