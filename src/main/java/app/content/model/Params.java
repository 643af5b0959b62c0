/*
 * Immutable set of four strings (poi id, key, action and raw params) that can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order, poiId,
 * key, action, rawParams, because strings are read back in the order they were written; reordering
 * one without the other mixes up the fields.
 */
package app.content.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Params implements Parcelable {

    public final String poiId;
    public final String key;
    public final String action;
    public final String rawParams;

    public String getAction() {
        return action;
    }

    public String getKey() {
        return key;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getRawParams() {
        return rawParams;
    }

    @Override
    public int describeContents() {
        // Returns no flag bits, as the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(poiId);
        parcel.writeString(key);
        parcel.writeString(action);
        parcel.writeString(rawParams);
    }

    /**
     * Used by the Android framework to rebuild Params objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {


        @Override
        public Params createFromParcel(final Parcel parcel) {
            return new Params(parcel);
        }

        @Override
        public Params[] newArray(final int size) {
            return new Params[size];
        }

    };

    public Params(final ParamsBuilder builder) {
        poiId = builder.poiId;
        key = builder.key;
        action = builder.action;
        rawParams = builder.rawParams;
    }

    /**
     * Reads each string in the same order writeToParcel wrote it; null strings survive the round
     * trip as null.
     */
    public Params(final Parcel parcel) {
        poiId = parcel.readString();
        key = parcel.readString();
        action = parcel.readString();
        rawParams = parcel.readString();
    }


    /**
     * All fields default to null.
     */
    public static class ParamsBuilder {

        public String poiId;
        public String key;
        public String action;
        public String rawParams;

        public static ParamsBuilder notificationParams() {
            return new ParamsBuilder();
        }

        public Params build() {
            return new Params(this);
        }

        public ParamsBuilder withAction(final String action) {
            this.action = action;
            return this;
        }

        public ParamsBuilder withKey(final String key) {
            this.key = key;
            return this;
        }

        public ParamsBuilder withPoiId(final String poiId) {
            this.poiId = poiId;
            return this;
        }

        public ParamsBuilder withRawParams(final String rawParams) {
            this.rawParams = rawParams;
            return this;
        }

    }

}
