/*
 * Drives a spinning progress arc from an animator: on each frame it sets the indicator's start and
 * sweep angles from the animated fraction, then redraws it.
 */
package app.ui.common;

import android.animation.ValueAnimator;

import io.calvaza.app.views.ProgressIndicatorView;

public class ProgressArcUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressIndicatorView indicatorView;

    public ProgressArcUpdater(ProgressIndicatorView progressIndicatorView) {
        indicatorView = progressIndicatorView;
    }

    /**
     * Notifies the view about position change of the progress arcs
     * @param animation of the progress arcs
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float progress =  animation.getAnimatedFraction();

        float easeInAlpha = progress;
        float easeOutAlpha = 1.0F - progress;

        indicatorView.startAngle = (float)(Math.pow(easeInAlpha, 3.0) * 360.0);

        // At fraction 0.5 the start is 0.125 × 360 = 45 and the end is 0.75 × 360 = 270. That
        // gives a sweep of 225, drawn from 135 once the 90-degree offset is added.
        float sweep = (float) ((1.0 - Math.pow(easeOutAlpha, 2.0)) * 360.0);

        indicatorView.sweepAngle = sweep - indicatorView.startAngle;

        // The 90-degree offset is added only after the sweep has been computed from the unshifted
        // start.
        indicatorView.startAngle += 90.0F;

        indicatorView.invalidate();

    }
}
