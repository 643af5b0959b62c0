package app.collection.sync.store;

import java.util.List;

import app.main.core.data.model.Collection;
import i.b0.e_2;

public class FirstItemMapper implements e_2 {

  public FirstItemMapper(FetchCollectionsByTag op) {
  }

  /**
   * Yields the first collection, or null when the check on the list fails.
   */
  @Override public Object call(Object o) {
    List<Collection> items = (List<Collection>) o;
    return d.b.a.b.b.p.k.L(items) ? items.get(0) : null;
  }
}
