/*
 * Accepts a notification context whose js key is exactly "1" or "2"; null gives false, and any
 * other object type fails the cast.
 */
package rules.filter;

import app.functional.Predicate;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

public class JsKeyFilter implements Predicate {
    @Override
    public boolean test(Object n) {
        NotificationContext notCont = (NotificationContext) n;
        return notCont != null && ("1".equals(notCont.getJsKey()) || "2".equals(notCont.getJsKey()));
    }
}
