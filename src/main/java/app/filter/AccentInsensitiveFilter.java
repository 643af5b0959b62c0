/*
 * Decides whether a page matches search criteria in two steps. The tag step passes when the
 * criteria have no tags or share a tag with the page. The text step then passes when the criteria
 * label is empty, or when it occurs in the page id, url or title. That comparison ignores accents
 * and case. Page text goes through the injected converter first; the label does not.
 */
package app.filter;

import app.functional.Converter;
import app.view.compat.AppUtils;
import e.a.b.t.config.PageConfig;
import e.a.b.t.config.PageMatcher;
import e.a.b.t.config.PageResult;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

public class AccentInsensitiveFilter implements PageMatcher
{
    public final Converter<String, String> transliterator;

    public AccentInsensitiveFilter(Converter<String, String> transliterator)
    {
        this.transliterator = transliterator;
    }

    @Override
    public boolean matches(PageResult criteria, PageConfig pageConfig)
    {
        List<String> criteriaTags = criteria.names;
        // Starts true when the criteria have no tags, so a null or empty list lets every page past
        // the tag step. The loop below runs only for a non-empty list.
        boolean doesContainTags = AppUtils.isListNullOrEmpty(criteriaTags);

        if (!doesContainTags)
        {
            for (String itemTag : pageConfig.tags)
            {
                if (criteriaTags.contains(itemTag))
                {
                    doesContainTags = true;
                    break;
                }
            }
        }

        boolean doesContainQuery = false;

        if (doesContainTags)
        {
            final String query = criteria.label;
            // The checks short-circuit in order. A null or empty label matches at once; otherwise
            // id, then url, then title are tried until one contains it.
            doesContainQuery = AppUtils.isStringNullOrEmpty(query) ||
                containsIgnoringAccents(pageConfig.id, query) ||
                containsIgnoringAccents(pageConfig.url, query) ||
                containsIgnoringAccents(pageConfig.title, query);
        }

        return doesContainTags && doesContainQuery;
    }

    public final boolean containsIgnoringAccents(String text, String query)
    {
        // Only the page text is converted, and a null result counts as no match. Example, with the
        // converter leaving the text unchanged: text "Café" and query "CAFE" both reduce to
        // "cafe", so the result is true.
        text = transliterator.convert(text);

        return text != null && deAccent(text).contains(deAccent(query));
    }

    /**
     * Strips diacritics and lower-cases the text for comparison.
     */
    private String deAccent(String str)
    {
        // Split accented letters into base letters and combining marks.
        String normalizedText = Normalizer.normalize(str, Normalizer.Form.NFD);

        // Remove all diacritics.
        normalizedText = normalizedText.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        // Letters that are missing accents should now be equivalent.
        return normalizedText.toLowerCase(Locale.US);
    }
}
