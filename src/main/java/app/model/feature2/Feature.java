/*
 * Abstract feature base; its nested Kind enum has only POI.
 */
package app.model.feature2;

public abstract class Feature {
    public enum Kind {
        POI;

        Kind() {
        }
    }
}
