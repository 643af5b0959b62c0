/*
 * Cross-fades two colors on each animator tick. The reader text moves from the first RGB triple
 * toward the second, while the root background moves from the second toward the first, so the two
 * colors have swapped by the end of the animation.
 */
package app.activity;

import android.animation.ValueAnimator;

import io.calvaza.app.activities.ReaderActivity;

public class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final ReaderActivity activity;

    public final int red1;
    public final int red2;

    public final int green1;
    public final int green2;

    public final int blue1;
    public final int blue2;

    public ColorFadeListener(ReaderActivity activity, int red1, int red2, int green1, int green2, int blue1, int blue2) {
        this.activity = activity;
        this.red1 = red1;
        this.red2 = red2;
        this.green1 = green1;
        this.green2 = green2;
        this.blue1 = blue1;
        this.blue2 = blue2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();

        // Each channel is interpolated linearly and the step is truncated toward zero. For
        // example, red1 0 and red2 255 at fraction 0.5 give 0 + (int) 127.5 = 127.
        int red = red1 + (int) ((red2 - red1) * fraction);
        int green = green1 + (int) ((green2 - green1) * fraction);
        int blue = blue1 + (int) ((blue2 - blue1) * fraction);

        red <<= 16;
        green <<= 8;
        // The shifts pack the channels as 0xAARRGGBB with alpha forced to 0xff. Each channel must
        // stay within 0–255, or its bits spill into the neighbouring channel.
        int color = red | green | blue | 0xff000000;

        activity.readerText.setTextColor(color);

        // the background fades the opposite way
        red = red2 + (int) ((red1 - red2) * fraction);
        green = green2 + (int) ((green1 - green2) * fraction);
        blue = blue2 + (int) ((blue1 - blue2) * fraction);

        red <<=16;
        green <<=8;
        color = red | green | blue | 0xff000000;

        activity.rootView.setBackgroundColor(color);
    }
}
