/*
 * A note of title, body and author, each an empty string unless set on the Builder before
 * construction.
 */
package app.model3;

public class Note {
    public final String title;
    public final String body;
    public final String author;

    public Note(Builder builder) {
        this.title = builder.title;
        this.body = builder.body;
        this.author = builder.author;
    }

    public static class Builder {
        public String title = "";
        public String body = "";
        public String author = "";
    }
}
