/*
 * Immutable description of one audio track that can travel in an Intent. Fields are copied once
 * from a mutable Builder. The same fields are written to a Parcel and read back by the Parcel
 * constructor through CREATOR.
 */
package player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrackData implements Parcelable {
    public final String id, dataUri;
    public final String album, title, artist;
    /**
     * Held as Serializable so that writeSerializable and readSerializable can carry it through the
     * Parcel.
     */
    public final Serializable extra;

    public TrackData(Builder builder) {
        id = builder.id;
        album = builder.album;
        title = builder.title;
        artist = builder.artist;
        dataUri = builder.dataUri;
        extra = builder.extra;
    }

    public static class Builder {
        public String id, album, title, artist, dataUri;
        public Serializable extra;
    }

    /*
     * Parcelable requirement.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)  {
        // The write order must match the read order in the Parcel constructor exactly; swapping
        // two lines would put, for example, the album into the title.
        dest.writeString(id);
        dest.writeString(album);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(dataUri);
        dest.writeSerializable(extra);
    }

    public TrackData(Parcel in) { // called from CREATOR
        id = in.readString();
        album = in.readString();
        title = in.readString();
        artist = in.readString();
        dataUri = in.readString();
        extra = in.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild TrackData from a Parcel.
     */
    public static final Creator<TrackData> CREATOR = new Creator() {
        @Override
        public TrackData createFromParcel(Parcel in) { return new TrackData(in); } // create used to read in the data for each field
        @Override
        public TrackData[] newArray(int size) { return new TrackData[size]; }
    };
}
