package app.model3;

/**
 * Place categories, each carrying its own name as a string value.
 */
public enum PlaceType {
    PERSON("PERSON"),
    ARTWORK("ARTWORK"),
    TEXT("TEXT");
    public final String value;

    PlaceType(String value) {
        this.value = value;
    }
}
