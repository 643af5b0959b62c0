/*
 * Carries one string key for a notification context. The key is copied from a Builder at
 * construction and is only read after that, and the two constants name the known context keys.
 */
package io.calvaza.android.rulesengine.engine.constants;

import java.io.Serializable;

public class NotificationContext implements Serializable {

    public static final String NOTIFICATION_CONTEXT_POI = "1";

    public static final String NOTIFICATION_CONTEXT_TOUR = "2";

    public final String jsKey;

    public NotificationContext(Builder builder) {
        jsKey = builder.jsKey;
    }

    public String getJsKey() {
        return jsKey;
    }

    public static class Builder {
        public String jsKey = "";
    }
}
