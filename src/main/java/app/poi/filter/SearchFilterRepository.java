package app.poi.filter;

import java.util.Collections;
import java.util.List;

// The tag filters chosen on the text search screen (one tag at most)
public interface SearchFilterRepository {

    /**
     * No tag is ever selected.
     */
    SearchFilterRepository DEFAULT = new SearchFilterRepository() {
        @Override
        public List<String> getTerms() {
            return Collections.emptyList();
        }

        @Override
        public boolean isSelected(String tag) {
            return false;
        }

        @Override
        public void select(String tag) {
        }
    };

    /**
     * The selected tags, empty when none is selected.
     */
    List<String> getTerms();

    boolean isSelected(String tag);

    /**
     * Selects the tag in place of the selected one; selecting the selected tag again clears it.
     */
    void select(String tag);
}
