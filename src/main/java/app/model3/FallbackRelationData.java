package app.model3;

// Summary of a node (pid, title, subject and icon) shown where no richer relation data exists
public class FallbackRelationData {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final String secondaryImageUrl;

    public FallbackRelationData(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.imageUrl = builder.imageUrl;
        this.secondaryImageUrl = builder.secondaryImageUrl;
    }

    public static class Builder {
        public String id;
        public String title;
        public String subtitle;
        public String imageUrl;
        public String secondaryImageUrl;
    }
}
