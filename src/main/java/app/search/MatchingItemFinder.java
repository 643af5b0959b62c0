package app.search;

import app.model2.Details;

import java.util.List;

public class MatchingItemFinder implements rx.functions.Func1
{
    public final String target;

    // The lookup function that creates this finder is not used.
    public MatchingItemFinder(rx.functions.Func1 lookup, String target)
    {
        this.target = target;
    }

    /**
     * Returns the target wrapped when any child's identifier equals it, otherwise an empty Observable.
     */
    @Override
    public Object call(Object o)
    {
        for (Details item : (List<Details>) o)
        {
            if (item.id.equals(target))
                return rx.Observable.just(target);
        }

        return rx.Observable.empty();
    }
}
