/*
 * Marks activity classes, readable at runtime, in which OverlayManager.shouldShow refuses
 * overlays.
 */
package app.ui.common.overlay;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface OverlayExempt {
}
