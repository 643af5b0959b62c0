/*
 * Wraps one mutable HashMap exposed as a public field, which callers use directly.
 */
package app.util.map;

import java.util.HashMap;
import java.util.Map;

public class KeyValueMap<K, V> {
  public final Map<K, V> map = new HashMap<K, V>();
}
