/*
 * Stores at most one selected tag as a string extra of the held intent, so the selection lasts
 * only as long as that intent; every method works on the single EXTRA_TAG_FILTER key.
 */
package app.poi.filter;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

// Keeps the selected tag filter in the screen's intent, as the typed text is kept in TEXT_FILTER
public class IntentFilterRepository implements SearchFilterRepository {
    public static final String EXTRA_TAG_FILTER = "io.calvaza.app.extra.TAG_FILTER";

    public final Intent intent;

    public IntentFilterRepository(Intent intent) {
        this.intent = intent;
    }

    @Override
    public List<String> getTerms() {
        String tag = intent.getStringExtra(EXTRA_TAG_FILTER);
        return tag == null ? Collections.<String>emptyList() : Collections.singletonList(tag);
    }

    @Override
    public boolean isSelected(String tag) {
        return tag != null && tag.equals(intent.getStringExtra(EXTRA_TAG_FILTER));
    }

    @Override
    public void select(String tag) {
        // A null tag, or the tag already set, removes the extra, so selecting "art" twice leaves
        // no filter; any other tag replaces the previous one.
        if (tag == null || isSelected(tag)) {
            intent.removeExtra(EXTRA_TAG_FILTER);
        } else {
            intent.putExtra(EXTRA_TAG_FILTER, tag);
        }
    }
}
