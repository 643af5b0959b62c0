package util.text;

// String helpers used to build keys and log lines
public final class StringUtils {

    private StringUtils() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
