/*
 * Immutable, Serializable link between a tour, a node and an asset, filled through the nested
 * builder; Gson maps the three fields to the JSON keys tour_pid, node_pid and asset_pid.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Media implements Serializable {

    @SerializedName("tour_pid")
    public final String tourId;

    /**
     * Held as poiId here but carried in JSON under node_pid.
     */
    @SerializedName("node_pid")
    public final String poiId;

    @SerializedName("asset_pid")
    public final String assetId;


    public String getAssetId() {
        return assetId;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTourId() {
        return tourId;
    }

    public Media(final MediaBuilder builder) {
        tourId = builder.tourId;
        poiId = builder.poiId;
        assetId = builder.assetId;
    }


    /**
     * Fields left unset stay null, so build on a fresh builder yields a Media whose three ids are
     * all null.
     */
    public static class MediaBuilder {

        public String tourId;
        public String poiId;
        public String assetId;


        public static MediaBuilder media() {
            return new MediaBuilder();
        }

        public Media build() {
            return new Media(this);
        }

        public MediaBuilder withAssetId(final String assetId) {
            this.assetId = assetId;
            return this;
        }

        public MediaBuilder withPoiId(final String poiId) {
            this.poiId = poiId;
            return this;
        }

        public MediaBuilder withTourId(final String tourId) {
            this.tourId = tourId;
            return this;
        }

    }

}
