/*
 * Immutable record of an asset's id, usage and URI; Gson reads and writes the id under the JSON
 * key asset_pid and the other two fields under their own names.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;

public class Asset {

    public final String usage;

    @SerializedName("asset_pid")
    public final String assetId;

    public final String uri;

    public String getAssetId() {
        return assetId;
    }

    public String getUri() {
        return uri;
    }

    public String getUsage() {
        return usage;
    }

    public Asset(final String aAssetId, final String aUsage, final String aUri) {
        this.assetId = aAssetId;
        this.usage = aUsage;
        this.uri = aUri;
    }
}
