/*
 * Reduces a list of collections to its first element. It returns null when AppUtils.hasItems does
 * not accept the list.
 */
package app.collection.sync.store;

import java.util.List;

import app.model.Collection2;
import rx.functions.Func1;
import app.view.compat.AppUtils;

public class FirstItemMapper implements Func1 {

  public FirstItemMapper(FetchCollectionsByTag op) {
  }

  @Override public Object call(Object o) {
    // The input must be a List; any other object fails this cast with ClassCastException.
    List<Collection2> items = (List<Collection2>) o;
    return AppUtils.hasItems(items) ? items.get(0) : null;
  }
}
