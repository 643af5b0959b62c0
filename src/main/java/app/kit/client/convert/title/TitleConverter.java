package app.kit.client.convert.title;

import app.functional.Converter;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

/**
 * Maps a notification context to its segment of the alert template keys: "poi", "tour" or "default".
 */
public class TitleConverter implements Converter<NotificationContext, String> {
    @Override
    public String convert(NotificationContext context) {
        String jsKey = context != null ? context.getJsKey() : null;
        if (NotificationContext.NOTIFICATION_CONTEXT_POI.equals(jsKey)) {
            return "poi";
        } else if (NotificationContext.NOTIFICATION_CONTEXT_TOUR.equals(jsKey)) {
            return "tour";
        }
        return "default";
    }
}
