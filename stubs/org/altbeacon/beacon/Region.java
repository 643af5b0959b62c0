// Stand-in for AltBeacon's Region: a named set of beacons to range (null identifiers match any
// beacon). Two regions with the same unique id are the same region.
package org.altbeacon.beacon;

public class Region {

    private final String uniqueId;
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Region && uniqueId.equals(((Region) other).uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        return "Region " + uniqueId + " " + id1 + " " + id2 + " " + id3;
    }
}
