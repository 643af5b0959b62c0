/*
 * Adapts an Android SeekBar to ProgressControl by forwarding each call to the wrapped bar, so max,
 * progress and listener behavior are SeekBar's own. ViewProgressControl.wrap creates one for plain
 * SeekBar views.
 */
package app.ui.seekbar;

import android.widget.SeekBar;

/**
 * Wraps a SeekBar instance to control the progress.
 */
public class SeekBarControl implements ProgressControl {

    public final SeekBar seekBar;

    public SeekBarControl(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public int getProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void setMax(int max) {
        seekBar.setMax(max);
    }

    @Override
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void setOnChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
