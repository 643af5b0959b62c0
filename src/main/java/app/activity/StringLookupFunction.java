/*
 * Maps each id string to the child item returned by a newly created CompositeResourceSource; the
 * constructor argument is unused.
 */
package app.activity;

import app.repository.CompositeResourceSource;
import app.sync.SyncHub;

import rx.functions.Func1;

public class StringLookupFunction implements Func1 {

    public StringLookupFunction(SplashCallable callable) {
    }

    @Override
    public Object call(Object o) {
        String id = (String) o;
        CompositeResourceSource source = (CompositeResourceSource) SyncHub.createSourceList();
        return source.getChildItem(id);
    }
}
