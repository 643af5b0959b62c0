package app.model.setting;

// A text or media work's details, read from one TEXT row
public class MediaRecord {

    public MediaRecord(Builder builder) {
    }

    public static class Builder {
        public String genre;
        public String date;
        public String title;
        public String collection;
        public String description;
        public String theme;
        public String pitch;
        public String isbn;
        public String website;
    }
}
