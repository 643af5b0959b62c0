/*
 * Draws a circular progress arc that spins endlessly while attached to a window. Once given a
 * value, it overlays a filled portion of the circle on a faint track. The looping animator drives
 * startAngle and sweepAngle through ProgressArcUpdater. setProgressWithAnimation animates
 * progressSweep, and onDraw picks which arcs to paint from these fields.
 */
package io.calvaza.app.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.view.compat.AppUtils;

import lib.core.app.Styleables;
import app.ui.common.ProgressArcUpdater;
import app.map.AppBootstrap;

import androidx.core.content.ContextCompat;

import io.calvaza.museeairespace.R;

public class ProgressIndicatorView extends View {
    public static final int STROKE_WIDTH = AppUtils.dpToPx(4);

    /**
     * Runs from 0 to 1 over 1500 ms and repeats forever, but only between attach and detach.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1500);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();

    /**
     * Comes from the first styled attribute through the colour provider, falling back to
     * colorAccent when the attribute is absent.
     */
    public final int progressColor;
    /**
     * The same colour at 0.2 alpha, drawn as the background track in determinate mode.
     */
    public final int trackColor;
    public boolean indeterminate = true;
    public float startAngle = 0;
    public float sweepAngle = 0;
    /**
     * The filled sweep in degrees, from 0 to 360.
     */
    public float progressSweep = 0;

    @SuppressWarnings("ResourceType")
    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typed = context.obtainStyledAttributes(attrs, Styleables.ProgressIndicatorView, 0, 0);
        String colorExpr = typed.getString(0);
        Integer color = colorExpr == null ? null : AppBootstrap.mapController.colorProvider.convert(colorExpr);
        typed.recycle();

        this.progressColor = color == null ? ContextCompat.getColor(context, R.color.colorAccent) : color;
        this.trackColor = AppUtils.withAlpha(0.2F, progressColor);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ProgressArcUpdater(this));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A sweep of 0 also uses the spinning arc, so progress that animates down to 0 looks
        // indeterminate again.
        if(indeterminate || progressSweep == 0) {
            // indeterminate progress
            paint.setColor(progressColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        } else {
            // determinate progress
            paint.setColor(trackColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
            paint.setColor(progressColor);
            // The filled arc always starts at 90 degrees, which on an Android canvas is the bottom
            // of the circle, and grows clockwise.
            canvas.drawArc(arcBounds, 90, progressSweep, false, paint);
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke width is subtracted so the stroke, drawn centred on the arc edge, stays
        // inside the view. For example, 100x80 px with an 8 px stroke and no padding gives min(92,
        // 72) = 72.
        int size = Math.min(getMeasuredWidth() - STROKE_WIDTH - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - STROKE_WIDTH - getPaddingTop() - getPaddingBottom());
        arcBounds.set(0, 0, size, size);
        // The square is centred; in the example above it is offset to ((100 - 72) / 2, (80 - 72) /
        // 2) = (14, 4).
        arcBounds.offsetTo((getMeasuredWidth() - size) / 2, (getMeasuredHeight() - size) / 2);
    }

    public void setProgressWithAnimation(float progress) {
        // Switches permanently to determinate drawing, since no code here sets the flag back.
        indeterminate = false;
        // The input is clamped to [0, 1], so 1.5 becomes 1 and -0.2 becomes 0; a value of 0.25
        // animates the sweep to 90 degrees over 350 ms from its current value.
        progress = Math.min(1F, Math.max(0, progress));
        ValueAnimator animation = ValueAnimator.ofFloat(progressSweep, progress * 360).setDuration(350);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator anim) {
                progressSweep = (Float) anim.getAnimatedValue();
                invalidate();
            }
        });
        animation.start();
    }
}
