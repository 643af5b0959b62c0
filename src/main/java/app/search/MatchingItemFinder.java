package app.search;

import app.model2.Details;

import java.util.List;

public class MatchingItemFinder implements i.b0.e_2
{
    public final String target;

    // The lookup function that creates this finder is not used.
    public MatchingItemFinder(i.b0.e_2 lookup, String target)
    {
        this.target = target;
    }

    /**
     * Returns the target wrapped when any child's identifier equals it, otherwise i.c0.a.e_2.d.
     */
    @Override
    public Object call(Object o)
    {
        for (Details item : (List<Details>) o)
        {
            if (item.identifier.equals(target))
                return new i.c0.e.k<>(target);
        }

        return i.c0.a.e_2.d;
    }
}
