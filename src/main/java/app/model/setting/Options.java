package app.model.setting;

public class Options {

    public Options(OptionsBuilder builder) {
    }

    public static class OptionsBuilder {

        /**
         * count starts at 0, every flag at false and both zoom bounds at 0.0f.
         */
        public int count;

        public boolean enabled = false;

        public boolean visible = false;

        public boolean locked = false;

        public float minZoom = 0.0f;

        public float maxZoom = 0.0f;
    }
}
