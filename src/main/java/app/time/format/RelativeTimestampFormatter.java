/*
 * Turns a millisecond timestamp into a relative-time label, using text patterns read once from
 * configuration at construction. The result depends on how far the timestamp lies behind the
 * injected clock. Under two minutes it is the seconds text. Under two hours it is the minute
 * count, and under a day the hour count. Anything older gets a plain date pattern. When relative
 * display is off, or the timestamp is null, the result is null.
 */
package app.time.format;

import app.layout.PanelParser;
import app.functional.Converter;
import app.functional.Supplier;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RelativeTimestampFormatter implements Converter {
  public final Supplier<Long> clock;
  public final boolean showRelative;
  public final String secondsFormat;
  public final String minutesFormat;
  public final String daysFormat;
  public final DateFormat fallbackFormat;

  public RelativeTimestampFormatter(Supplier<Long> clock, PanelParser marker) {
    this.clock = clock;
    PanelParser config = marker;
    // Relative display is on only when the activation value is exactly 1. A missing key reads as
    // 0, which means off.
    showRelative = config.getInt("template.mobile2.notification.screen.timestamp.activation", 0) == 1;
    secondsFormat = config.asText(config.loader.lookup("template.mobile2.notification.screen.timestamp.text.format.seconds"));
    minutesFormat = config.asText(config.loader.lookup("template.mobile2.notification.screen.timestamp.text.format.minutes"));
    daysFormat = config.asText(config.loader.lookup("template.mobile2.notification.screen.timestamp.text.format.days"));

    String defaultFormatString = config.asText(config.loader.lookup("template.mobile2.notification.screen.timestamp.text.format.default"));
    if (defaultFormatString != null) {
      // The configured placeholders are mapped to SimpleDateFormat letters. For example,
      // "%d/%m/%y" becomes "dd/MM/yyyy".
      defaultFormatString = defaultFormatString.replace("%d", "dd");
      defaultFormatString = defaultFormatString.replace("%m", "MM");
      defaultFormatString = defaultFormatString.replace("%y", "yyyy");
      fallbackFormat = new SimpleDateFormat(defaultFormatString, Locale.ENGLISH);
    } else {
      fallbackFormat = null;
    }
  }

  /**
   * A null pattern yields null instead of throwing. The pattern must have a specifier that accepts
   * a long, such as %d.
   */
  public final String formatUnit(long time, String format) {
    return format == null ? null : String.format(format, time);
  }

  @Override
  public Object convert(Object input) {
    Long timestamp = (Long)input;
    String relativeDate = null;
    if (showRelative) {
      if (timestamp != null) {
        long difference = clock.get() - timestamp;

        // The seconds text is returned as it is, with no number filled in. A timestamp ahead of
        // the clock gives a negative difference and also lands here.
        if (difference < TimeUnit.MINUTES.toMillis(2)) {
          relativeDate = secondsFormat;
        } else if (difference < TimeUnit.HOURS.toMillis(2)) {
          // TimeUnit conversion truncates. A 119.9-minute gap gives 119.
          relativeDate = formatUnit(TimeUnit.MINUTES.convert(difference, TimeUnit.MILLISECONDS), minutesFormat);
        } else if (difference < TimeUnit.HOURS.toMillis(24)) {
          // The whole hour count is formatted with the days pattern. For example, a gap of 5h40m
          // passes 5.
          relativeDate = formatUnit(TimeUnit.HOURS.convert(difference, TimeUnit.MILLISECONDS), daysFormat);
        } else {
          // At 24 hours or more, the date pattern is used, or the result is null if no pattern was
          // configured.
          relativeDate = fallbackFormat == null ? null : fallbackFormat.format(new Date(timestamp));
        }
      }
    }

    return relativeDate;
  }
}
