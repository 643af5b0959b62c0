package app.model2;

import java.util.List;

// A node's header (pid, texts, Dublin Core format and type, tags and aspects)
public class ItemRecord {

    public ItemRecord(Builder builder) {
    }

    public static class Builder {
        public String id;
        public String title;
        public String subject;
        public String description;
        public String format;
        public String type;
        public List<String> aspects;
        public List<String> tags;
    }
}
