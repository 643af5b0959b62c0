package e.a.a.map.registry;

import e.a.a.map.model.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * The marker registry provides linking of converted markers, the original marker representation using a known
 * identifier for both the converted marker and the original Marker.
 *
 * @param <T> Type parameter for the converted Marker representation.
 */
public class MarkerRegistry<T> {

    /**
     * Items are HashMap keys in byValue, so T's equals and hashCode decide tap lookups.
     */
    public final Map<String, T> byKey = new HashMap<String, T>();
    /**
     * Keep both maps in step: every item in byKey should map back here.
     */
    public final Map<T, Marker> byValue = new HashMap<T, Marker>();

}
