/*
 * Maps a Listing's predicate name and isSubject flag to a Relation, returning null for any
 * combination that does not match. "authoredBy" maps in both directions, while the other three
 * predicates match on only one side. For example, "hasNode" with isSubject true yields null.
 */
package app.data2;

import app.functional.Converter;
import app.model2.Listing;
import app.model3.Relation;

public class RelationTypeConverter
    implements Converter<Listing, Relation>
{
    @Override
    public Relation convert(Listing listing)
    {
        Relation type = null;

        final String predicate = listing.name;

        if ("authoredBy".equals(predicate))
        {
            type = listing.isSubject ? Relation.IS_AUTHOR_OF : Relation.IS_AUTHORED_BY;
        }
        else if ("hasRelatedContent".equals(predicate) && !listing.isSubject)
        {
            type = Relation.IS_RELATED;
        }
        else if ("hasNode".equals(predicate) && !listing.isSubject)
        {
            type = Relation.IS_CHILD;
        }
        else if ("hasExtract".equals(predicate) && listing.isSubject)
        {
            type = Relation.IS_EXTRACT_OF;
        }

        return type;
    }
}
