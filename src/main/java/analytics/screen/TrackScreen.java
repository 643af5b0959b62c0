/*
 * Marks an activity class for screen tracking; runtime retention lets the callbacks read it by
 * reflection.
 */
package analytics.screen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackScreen {
    String screenName();
}
