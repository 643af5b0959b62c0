package app.kiosk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import c.e.ArrayMap;
import c.e.SimpleArrayMap;

import c.t.a.ColorCutQuantizer;
import c.t.a.Palette;
import c.t.a.Palette.Swatch;
import c.t.a.Target;

import app.updater.AppUpdater;
import app.updater.LayoutIds;
import app.updater.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the given activity into the kiosk home screen: full screen, showing the application
 * icon (tapping it restarts the application) and its version, colored from the icon's palette.
 */
public class KioskHomeCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Class<? extends Activity> activityClass;


    public KioskHomeCallbacks(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(final Activity activity) {
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // Lifecycle callbacks fire for every activity of the application, so only instances of the
        // configured class are turned into the kiosk screen.
        if( activityClass.isInstance(activity)) {
            // Some setup first to make this full screen.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Must stay after requestWindowFeature above, because Android rejects window features
            // requested once content has been added.
            activity.setContentView(LayoutIds.activity_kiosk);
            final View rootView = activity.findViewById(ViewIds.kiosk_root_view);
            final ImageView icon = (ImageView) activity.findViewById(android.R.id.icon);
            final TextView textView1 = (TextView) activity.findViewById(android.R.id.text1);
            // The launch intent of this same package, so tapping the icon restarts the application
            // from its launcher entry.
            final Intent intent =activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // Flags to ensure that this is a root activity.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            // The relaunched activity carries FLAG_ACTIVITY_CLEAR_TASK, which LockTaskCallbacks
            // uses to reset its lock state before locking again.
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(intent);
                }
            });
            final Drawable iconDrawable = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
            icon.setImageDrawable(iconDrawable);

            // Only bitmap icons are colored from the palette. Other drawable types keep the
            // layout's own colors, and the version text below is still set.
            if( iconDrawable instanceof BitmapDrawable ){
                final BitmapDrawable drawable = ((BitmapDrawable) iconDrawable);
                Bitmap bitmap = drawable.getBitmap();

                List<Palette.Filter> filters = new ArrayList<Palette.Filter>();
                List<Target> targets =new ArrayList<Target>();

                // A missing or recycled bitmap aborts activity creation here, before any pixels
                // are read.
                if (bitmap == null || bitmap.isRecycled()) {
                    throw new IllegalArgumentException("Bitmap is not valid");
                }

                filters.add(Palette.DEFAULT_FILTER);

                targets.add(Target.LIGHT_VIBRANT);
                targets.add(Target.VIBRANT);
                targets.add(Target.DARK_VIBRANT);
                targets.add(Target.LIGHT_MUTED);
                targets.add(Target.MUTED);
                targets.add(Target.DARK_MUTED);

                // Large icons are sampled down to about this many pixels before quantizing. For
                // example, a 192x192 icon has 36864 pixels, so the ratio is sqrt(12544/36864) ≈
                // 0.583 and it scales to 112x112. Icons at or below 12544 pixels keep the ratio of
                // -1 and are used as they are.
                final double resizeArea = 112 * 112;

                double scaleRatio = -1;
                int BITMAP_AREA=bitmap.getWidth()*bitmap.getHeight();
                if (BITMAP_AREA > resizeArea) {
                    scaleRatio = Math.sqrt(resizeArea / BITMAP_AREA);
                }

                Bitmap scaledBitmap = bitmap;
                if (scaleRatio > 0) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    //Get The Final Size
                    double WIDTH = (width * scaleRatio);
                    double HEIGHT = (height * scaleRatio);

                    // Rounding up keeps each side at least one pixel. Passing false skips
                    // filtering.
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(WIDTH), (int) Math.ceil(HEIGHT), false);
                }

                int pixels[] = new int[scaledBitmap.getWidth() * scaledBitmap.getHeight()];
                scaledBitmap.getPixels(pixels, 0, scaledBitmap.getWidth(), 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());

                Palette.Filter[] filtersArray = null;
                if (!filters.isEmpty()) {
                    filtersArray = filters.toArray(new Palette.Filter[filters.size()]);
                }

                ColorCutQuantizer quantizer = new ColorCutQuantizer(pixels, 16, filtersArray);
                // The scaled copy is no longer needed once quantized
                if (scaledBitmap != bitmap) {
                    scaledBitmap.recycle();
                }


                final List<Swatch> swatchesTemp = quantizer.getQuantizedColors();
                final SparseBooleanArray mUsedColors = new SparseBooleanArray();
                final SimpleArrayMap<Target, Swatch> mSelectedSwatches = new ArrayMap<Target, Swatch>();

                // The dominant swatch has the highest population, and on a tie the earlier one is
                // kept. It stays null only when the quantizer returns no swatches.
                Swatch dominantSwatch = null;

                for (int i = 0, count = swatchesTemp.size(); i < count; i++) {
                    Swatch s = swatchesTemp.get(i);

                    if (dominantSwatch == null || s.getPopulation() > dominantSwatch.getPopulation()) {
                        dominantSwatch = s;
                    }
                }


                // Normalize each target's positive weights so that they sum to 1
                for (int i = 0, count = targets.size(); i < count; i++) {
                    Target target = targets.get(i);
                    float sum = 0;
                    for (int j = 0, length = target.getWeights().length; j < length; j++) {
                        float weight = target.getWeights()[j];
                        if (weight > 0) {
                            sum += weight;
                        }
                    }
                    // Weights that are zero or negative are left as they are, and a target with no
                    // positive weight is untouched. For example, weights 1, 2, 1 become 0.25, 0.5,
                    // 0.25.
                    if (sum != 0) {
                        for (int j = 0, length = target.getWeights().length; j < length; j++) {
                            if (target.getWeights()[j] > 0) {
                                target.getWeights()[j] /= sum;
                            }
                        }
                    }
                }

                // Pick the best scoring swatch for each target
                for (int i = 0, count = targets.size(); i < count; i++) {
                    Target target = targets.get(i);

                    Swatch maxScoreSwatch = null;
                    float maxScore = 0;

                    for (int j = 0, count3 = swatchesTemp.size(); j < count3; j++) {
                        Swatch swatch = swatchesTemp.get(j);
                        float valuep = 0;
                        float saturation=0;

                        float[] hsl = swatch.getHsl();

                        // A swatch is eligible only inside the target's saturation and lightness
                        // ranges, and only if an earlier exclusive target has not already taken
                        // its color.
                        if (hsl[1] >= target.getMinimumSaturation() && hsl[1] <= target.getMaximumSaturation()
                                && hsl[2] >= target.getMinimumLightness() && hsl[2] <= target.getMaximumLightness()
                                && !mUsedColors.get(swatch.getRgb())) {

                            float[] hsl3 = swatch.getHsl();

                            // Calculate a value from how similar our saturation is to the target
                            float targetSaturation = 0;
                            if (target.getWeights()[Target.INDEX_WEIGHT_SAT] > 0) {
                                // Closeness is 1 minus the distance. For example, a saturation of
                                // 0.7 against a target of 1.0 gives 0.7 before weighting.
                                targetSaturation = (1f - Math.abs(hsl3[1] - target.getTargetSaturation()));
                                valuep = target.getWeights()[Target.INDEX_WEIGHT_SAT] * targetSaturation;
                            }

                            float targetLuma = 0;
                            if (target.getWeights()[Target.INDEX_WEIGHT_LUMA] > 0) {
                                targetLuma = (1f - Math.abs(hsl3[2] - target.getTargetLightness()));
                                saturation = target.getWeights()[Target.INDEX_WEIGHT_LUMA] * targetLuma;
                            }

                            // Population relative to the dominant swatch
                            int maxPopulation = dominantSwatch != null ? dominantSwatch.getPopulation() : 1;
                            float value = 0;
                            if (target.getWeights()[Target.INDEX_WEIGHT_POP] > 0) {
                                value = target.getWeights()[Target.INDEX_WEIGHT_POP]* ((float) swatch.getPopulation() / maxPopulation);
                            }

                            float x=valuep+saturation+value;

                            // The first eligible swatch is always taken, even with a score of 0.
                            // Later swatches must score strictly higher, so ties go to the earlier
                            // swatch.
                            if (maxScoreSwatch == null || x > maxScore) {
                                maxScoreSwatch = swatch;
                                maxScore = x;
                            }
                        }
                    }

                    // Because exclusive targets claim their color, the order of the targets list
                    // matters: LIGHT_VIBRANT gets the first pick.
                    if (maxScoreSwatch !=null&& target.isExclusive()) {
                        // If we have a swatch to use, and the current target is exclusive, add it
                        // to the used color array
                        mUsedColors.append(maxScoreSwatch.getRgb(), true);
                    }

                    // Null is stored when no swatch qualifies. The black and white fallbacks below
                    // cover that case.
                    mSelectedSwatches.put(target, maxScoreSwatch);

                }


                mUsedColors.clear();


                final Swatch _1swatch=mSelectedSwatches.get(Target.DARK_MUTED);
                //避免空指针异常
                rootView.setBackgroundColor(_1swatch!=null?_1swatch.getRgb():Color.BLACK);

                final Swatch _2swatch= mSelectedSwatches.get(Target.LIGHT_VIBRANT);
                //避免空指针异常
                textView1.setTextColor(_2swatch!=null?_2swatch.getRgb():Color.WHITE);

            }
            // This runs for every icon type, whether or not the palette was used.
            textView1.setText(AppUpdater.packageInfo.versionName + " (" + AppUpdater.packageInfo.versionCode + ")");
        }
    }
}
