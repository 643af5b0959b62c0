package app.model.setting;

public class Options {

    public Options(OptionsBuilder builder) {
    }

    public static class OptionsBuilder {

        /**
         * repetitionCount starts at 0, every flag at false and both min and max at 0.0f.
         */
        public int repetitionCount;

        public boolean loop = false;

        public boolean infinite = false;

        public boolean stopSoundOnExit = false;

        public float min = 0.0f;

        public float max = 0.0f;
    }
}
