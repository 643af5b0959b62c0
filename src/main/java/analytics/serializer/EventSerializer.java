/*
 * Writes an event as one comma-separated line: ten fixed fields in order, then one column per
 * tracking parameter.
 */
package analytics.serializer;

import analytics.model.Event;

import app.functional.Converter;

public class EventSerializer implements app.functional.Converter<Event, String> {

    @Override
    public String convert(Event event) {
        StringBuilder stringBuilder = new StringBuilder();
        // Fields are appended without quoting, and a null field appears as the text "null", as
        // StringBuilder does.
        stringBuilder.append(event.sdkVersion).append(",");
        stringBuilder.append(event.timestamp).append(",");
        stringBuilder.append(event.packageName).append(",");
        stringBuilder.append(event.appVersion).append(",");
        stringBuilder.append(event.deviceId).append(",");
        stringBuilder.append(event.deviceInfo).append(",");
        stringBuilder.append(event.category).append(",");
        stringBuilder.append(event.label).append(",");
        stringBuilder.append(event.screenName).append(",");
        stringBuilder.append(event.action);

        // With two parameters "a" and "b" after action "end", the line ends with "end,a,b"; with
        // none, it stops at the action.
        for (String param : event.trackingParams) {
            stringBuilder.append(",").append(param);
        }

        return stringBuilder.toString();
    }
}
