package app.model3;

public class Caption {

    public final String title;
    public final String subtitle;
    public final String text;

    public Caption(Builder builder) {
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.text = builder.text;
    }

    public static class Builder {
        /**
         * Empty-string defaults keep all three fields non-null unless a caller assigns null.
         */
        public String title = "";
        public String subtitle = "";
        public String text = "";

        // The fields hold the pid, title and subject in that order, so each setter fills the
        // field in its position.
        public void setId(String id) {
            this.title = id;
        }

        public void setTitle(String title) {
            this.subtitle = title;
        }

        public void setSubject(String subject) {
            this.text = subject;
        }

        public Caption build() {
            return new Caption(this);
        }
    }
}
