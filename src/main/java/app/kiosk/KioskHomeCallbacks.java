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

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Palette.Swatch;
import androidx.palette.graphics.Target;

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

                // A missing or recycled bitmap aborts activity creation here, before any pixels
                // are read.
                // Large icons are sampled down to about this many pixels before quantizing. For
                // example, a 192x192 icon has 36864 pixels, so the ratio is sqrt(12544/36864) ≈
                // 0.583 and it scales to 112x112. Smaller icons are used as they are.
                final Palette palette = new Palette.Builder(bitmap).maximumColorCount(16).resizeBitmapArea(112 * 112).generate();

                final Swatch _1swatch=palette.getSwatchForTarget(Target.DARK_MUTED);
                //避免空指针异常
                rootView.setBackgroundColor(_1swatch!=null?_1swatch.getRgb():Color.BLACK);

                final Swatch _2swatch= palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                //避免空指针异常
                textView1.setTextColor(_2swatch!=null?_2swatch.getRgb():Color.WHITE);

            }
            // This runs for every icon type, whether or not the palette was used.
            textView1.setText(AppUpdater.packageInfo.versionName + " (" + AppUpdater.packageInfo.versionCode + ")");
        }
    }
}
