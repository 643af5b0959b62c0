/*
 * An immutable holder of two binder and loader pairs read by RelationAdapter: the paired pair for
 * view type 2 and the grouped pair for types 3 and 4. The adapter stores it as Identifiable and
 * casts it back before reading the fields.
 */
package app.poi.relation;

import app.model3.Relation;
import app.poi.relation2.RelationLoader;
import app.poi.relation2.RelationViewBinder;
import app.ui.common.Identifiable;

public class RelationViewFactory implements Identifiable<Relation> {
    public final RelationViewBinder pairedItemFactory;
    public final RelationLoader pairedImageFactory;
    public final RelationViewBinder groupedItemFactory;
    public final RelationLoader groupedImageFactory;

    public RelationViewFactory(RelationViewBinder pairedItemFactory, RelationLoader pairedImageFactory,
                               RelationViewBinder groupedItemFactory, RelationLoader groupedImageFactory) {
        this.pairedItemFactory = pairedItemFactory;
        this.pairedImageFactory = pairedImageFactory;
        this.groupedItemFactory = groupedItemFactory;
        this.groupedImageFactory = groupedImageFactory;
    }
}
