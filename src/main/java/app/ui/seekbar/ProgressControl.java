package app.ui.seekbar;

import android.widget.SeekBar;

/**
 * A simple interface to control the progress of a progress bar.
 */
public interface ProgressControl {

    /**
     * Callers pass SeekBar listener types even to implementations that are not SeekBars.
     */
    void setMax(int max);
    int getProgress();
    void setProgress(int progress);
    void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener);
}
