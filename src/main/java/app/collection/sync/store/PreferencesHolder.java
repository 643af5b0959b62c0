/*
 * Implements SessionStore by holding a SharedPreferences instance and an editor. It exposes both
 * as fields and adds no behaviour of its own.
 */
package app.collection.sync.store;

import android.content.SharedPreferences;
import app.data.store.SessionStore;

public class PreferencesHolder implements SessionStore {

  public final SharedPreferences preferences;
  public final SharedPreferences.Editor editor;

  public PreferencesHolder(SharedPreferences preferences, SharedPreferences.Editor editor) {
    this.preferences = preferences;
    this.editor = editor;
  }
}
