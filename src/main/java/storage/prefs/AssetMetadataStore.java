/*
 * Wraps SharedPreferences and its editor and builds the keys for asset metadata entries.
 */
package storage.prefs;

import android.content.SharedPreferences;

import app.data.Repository;
import app.model2.Scope;
import util.text.StringUtils;

public class AssetMetadataStore implements Repository {

    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public AssetMetadataStore(SharedPreferences prefs, SharedPreferences.Editor editor) {
        this.prefs = prefs;
        this.editor = editor;
    }

    /**
     * Joins a fixed prefix, the scope code and the identifier with hyphens; for example, code "s1"
     * and identifier "a1" give "asset-metadata-md5-s1-a1".
     */
    public final String buildKey(final Scope scope, final String identifier) {
        return StringUtils.builder("asset-metadata-md5-").append(scope.code).append("-").append(identifier).toString();
    }

}
