/*
 * On LOAD_TOURSET, subscribes to the tours observable and, for each emitted list, runs a
 * TOURS_INIT(...) script asynchronously on the script host. The info extra is escaped once up
 * front and captured by the subscriber, so every emission reuses it. Errors from the observable
 * are only logged. The returned subscription is not kept, so each LOAD_TOURSET adds another
 * subscriber.
 */
package app.action.handlers;

import android.util.Log;

import app.bridge.constants.ActionType;
import app.content.model.Tour;
import app.functional.Converter;
import app.poi.js.ThreadedJsEvaluator;
import app.view.compat.AppUtils;
import app.calvaza.engine.ActionSink;
import rx.Observable;
import rx.functions.Action1;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Upon tourset load, gets the tours and sets them in the script.
 */
public class ToursInitHandler extends NoOpActionListener {

    public final ActionSink scriptHost;
    public final Observable<List<Tour>> toursObservable;
    public final Converter<Tour, String> tourNameConverter;

    public ToursInitHandler(ActionSink scriptHost, Observable<List<Tour>> toursObservable,
                            Converter<Tour, String> tourNameConverter) {
        this.scriptHost = scriptHost;
        this.toursObservable = toursObservable;
        this.tourNameConverter = tourNameConverter;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> extras) {
        if (action == ActionType.LOAD_TOURSET) {
            // Null extras are allowed; a missing info becomes the JavaScript literal null,
            // otherwise a quoted, escaped string.
            String info = extras != null ? extras.get("info") : null;
            if (info == null) {
                info = "null";
            } else {
                info = toJsString(info);
            }
            final String completeInfo = info;
            // The subscriber may run on whatever thread the observable emits on, so the script is
            // built there.
            toursObservable.subscribe(new Action1<List<Tour>>() {
                @Override
                public void call(List<Tour> tours) {
                    List<String> strings = AppUtils.transform(tours, tourNameConverter);
                    boolean isFirst = true;
                    // For tours rendered as t1 and t2 the script is TOURS_INIT({t1, t2}, info); an
                    // empty list gives TOURS_INIT({}, info).
                    String sb = "TOURS_INIT({";
                    for (String json : strings) {
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            sb = sb + ", ";
                        }
                        sb = sb + json;
                    }
                    sb = sb + "}, " + completeInfo;
                    sb = sb + ");";
                    ((ThreadedJsEvaluator) scriptHost).runAsync(sb);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("h", "cannot retrieve tours.", throwable);
                }
            });
        }
    }

    private static String toJsString(String value) {
        StringBuilder out = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
