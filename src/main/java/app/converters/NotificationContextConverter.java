/*
 * Picks the toast handler for a notification context. A new PoiToastNotifier is returned only when
 * the context's JS key is exactly "1"; a null context or any other key gets the shared
 * PoiToastCallback.EMPTY.
 */
package app.converters;

import app.functional.Converter;
import app.notification.poi.toast.PoiToastCallback;
import app.notification.poi.toast.PoiToastNotifier;

import io.calvaza.android.rulesengine.engine.constants.NotificationContext;

public class NotificationContextConverter implements Converter {
  @Override
  public Object convert(Object input) {
    NotificationContext notificationContext = (NotificationContext)input;
    if (notificationContext != null && notificationContext.getJsKey().equals("1")) {
      return new PoiToastNotifier();
    } else {
      return PoiToastCallback.EMPTY;
    }
  }
}
