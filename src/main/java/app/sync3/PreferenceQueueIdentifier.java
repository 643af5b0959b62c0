/*
 * Keeps a queue identifier in a preferences store under one fixed key and creates it when first
 * needed. getQueueIdentifier reads the key and, when it is absent, asks the supplier for a new
 * value and stores it. reset removes the key, so the next read generates a fresh identifier.
 */
package app.sync3;

import app.functional.Supplier;
import app.net.api.Sink;
import app.poi.PreferencesStore;

public class PreferenceQueueIdentifier implements QueueIdentifier {
    private static final String KEY_QUEUE_IDENTIFIER = "system-queue-identifier";
    public final Supplier<String> identifierFactory;
    public final Sink preferences;

    public PreferenceQueueIdentifier(Sink preferences,
                                     Supplier<String> identifierFactory) {
        this.preferences = preferences;
        this.identifierFactory = identifierFactory;
    }

    @Override public String getQueueIdentifier() {
        // The Sink must be a PreferencesStore, or this cast throws.
        String queueIdentifier = ((PreferencesStore) preferences).preferences
                .getString(KEY_QUEUE_IDENTIFIER, null);

        // The generated value is returned straight away instead of being read back from the store.
        if (queueIdentifier == null) {
            queueIdentifier = identifierFactory.get();
            PreferencesStore store = (PreferencesStore) preferences;
            store.editor.putString(KEY_QUEUE_IDENTIFIER, queueIdentifier);
            store.editor.apply();
        }

        return queueIdentifier;
    }

    @Override public void reset() {
        PreferencesStore store = (PreferencesStore) preferences;
        store.editor.remove(KEY_QUEUE_IDENTIFIER);
        store.editor.apply();
    }
}
