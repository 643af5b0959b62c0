/*
 * Custom progress bar for media playback that draws a track, an elapsed portion and a thumb, and
 * reports changes through a SeekBar.OnSeekBarChangeListener, passing null in place of a SeekBar.
 * Its theme attribute picks which configured image and colours it uses. onMeasure sizes the track
 * and thumb, onDraw paints from progress and max, and dragging along the track updates progress.
 */
package io.calvaza.app.views.media.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.SeekBar;

import app.view.compat.AppUtils;

import app.map.AppBootstrap;
import app.ui.seekbar.ProgressControl;
import app.main.ui.Styleables;
import app.media.player.theme.MediaProgressTheme;

public class UiMediaSeekBar extends View implements ProgressControl {

    public static final int trackHeight = AppUtils.dpToPx(3);

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect trackRect = new Rect();
    public final Drawable thumb;
    public final int trackColor;
    public final int progressColor;

    public SeekBar.OnSeekBarChangeListener changeListener;

    /**
     * max starts at 1 and setMax accepts only positive values, so the division by max in onDraw
     * never divides by zero.
     */
    public int max = 1;
    public int progress = 0;

    public UiMediaSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.UiMediaSeekBar, 0, 0);
        final int index = attributes.getInt(0, 0);
        // Attribute value 1 selects the video theme; any other value, including the default 0 when
        // unset, selects audio.
        final MediaProgressTheme progressTheme = index == 1 ? MediaProgressTheme.VIDEO : MediaProgressTheme.AUDIO;
        attributes.recycle();

        final String thumbPath = AppBootstrap.mapController.getImage(progressTheme.markerImageKey);
        // A missing image or colour becomes transparent, so that part is not visible.
        thumb = thumbPath == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(getResources(), thumbPath);
        Integer color = AppBootstrap.mapController.getColor(progressTheme.elapsedColorKey);
        progressColor = color == null ? Color.TRANSPARENT : color;
        color = AppBootstrap.mapController.getColor(progressTheme.remainingColorKey);
        trackColor = color == null ? Color.TRANSPARENT : color;

        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Elapsed width in pixels, multiplied before dividing to keep integer precision: a 260px
        // track at progress 30 of max 120 gives 65px.
        final int progressWidthPx = (trackRect.right - trackRect.left) * progress / max;

        paint.setColor(trackColor);
        canvas.drawRect(trackRect, paint);

        paint.setColor(progressColor);
        canvas.drawRect(trackRect.left, trackRect.top, trackRect.left + progressWidthPx, trackRect.bottom, paint);

        // The thumb keeps the size set in onMeasure and its left edge sits at progressWidthPx. Its
        // centre therefore lands at trackRect.left + progressWidthPx, the end of the elapsed bar.
        thumb.setBounds(progressWidthPx,
                thumb.getBounds().top,
                progressWidthPx + thumb.getBounds().width(),
                thumb.getBounds().bottom);
        thumb.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Half the height insets the track at both ends so the thumb fits. A 300x40 view with a
        // 3px track gives track bounds 20,18 to 280,21 and a 40px square thumb.
        final int padding = getMeasuredHeight() / 2;
        trackRect.set(
                padding,
                (getMeasuredHeight() - trackHeight) / 2,
                getMeasuredWidth() - padding,
                (getMeasuredHeight() + trackHeight) / 2);

        thumb.setBounds(0, 0, padding * 2, padding * 2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent touchEvent) {
        if (!isEnabled()) {
            return false;
        }

        // On press the parent is told not to intercept, so a scrolling container does not take
        // over the drag. Progress itself changes only on move events.
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }

            if (changeListener != null) {
                changeListener.onStartTrackingTouch(null);
            }

        } else if (touchEvent.getAction() == MotionEvent.ACTION_UP || touchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }

            if (changeListener != null) {
                changeListener.onStopTrackingTouch(null);
            }

        } else if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {

            if (changeListener != null) {
                // Touch x is clamped to the track and mapped to progress: with a track from 20 to
                // 280 and max 100, x = 150 gives 100 * 130 / 260 = 50.
                int touchX = (int) touchEvent.getX();
                if (touchX < trackRect.left) {
                    touchX = trackRect.left;
                }
                if (touchX > trackRect.right) {
                    touchX = trackRect.right;
                }
                progress = max * (touchX - trackRect.left) / trackRect.width();
                changeListener.onProgressChanged(null, progress, true);
                invalidate();
            }
        }

        // Returning true for every event while enabled keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void setProgress(final int progress) {
        // Clamped to 0..max, so with max 100 a value of 150 becomes 100; listeners receive it with
        // fromUser false.
        this.progress = progress < 0 ? 0 : (progress > max ? max : progress);
        invalidate();

        if (changeListener != null) {
            changeListener.onProgressChanged(null, this.progress, false);
        }
    }

    @Override
    public void setOnChangeListener(final SeekBar.OnSeekBarChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void setMax(final int max) {
        if (max > 0) {
            this.max = max;
        } else {
            throw new IllegalArgumentException("max should be upper than 0");
        }
        invalidate();
    }
}
