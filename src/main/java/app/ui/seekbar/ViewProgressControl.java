package app.ui.seekbar;

import android.view.View;
import android.widget.SeekBar;

/**
 * Wraps a View instance to control the progress.
 * The view must be either a SeekBar instance or implement the ProgressControl interface,
 * otherwise no wrapper is created.
 */
public class ViewProgressControl implements ProgressControl {

    /**
     * ProgressControl is checked first, so a SeekBar subclass that implements it is used directly
     * rather than wrapped. Any other view, including null, gives null, and callers must check for
     * it.
     */
    public static ViewProgressControl wrap(View view) {
        if (view instanceof ProgressControl) {
            return new ViewProgressControl(view, (ProgressControl)view);
        } else if (view instanceof SeekBar) {
            return new ViewProgressControl(view, new SeekBarControl((SeekBar) view));
        }
        return null;
    }

    /**
     * Kept so callers can still reach the view, while every progress call goes through target.
     */
    public final View view;
    public final ProgressControl target;

    public ViewProgressControl(View view, ProgressControl target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public int getProgress() {
        return target.getProgress();
    }

    @Override
    public void setMax(int max) {
        target.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        target.setProgress(progress);
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        target.setOnChangeListener(listener);
    }
}
