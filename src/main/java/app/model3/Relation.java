package app.model3;

/**
 * Kinds of link that a Relationship can express between items.
 */
public enum Relation {
    IS_CHILD,
    IS_AUTHORED_BY,
    IS_AUTHOR_OF,
    IS_RELATED,
    IS_EXTRACT_OF,
    HAS_BOOKMARK;

    Relation() {
    }
}
