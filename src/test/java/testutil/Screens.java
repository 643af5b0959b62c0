package testutil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's side in tests: starts the app, builds each screen the app starts, finds views by text or tag. */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher as a device does. */
    public static void start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Waits for the app to start the given screen and builds it. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        T activity = type.cast(AppHost.next(RuntimeEnvironment.getApplication(), type));
        AppHost.await(() -> false, 500);
        return activity;
    }

    /** From home: the tours tile, the tour, its download and its start button; the POI list the scenario then opens. */
    public static PoiListActivity startTour(Activity home, String tour) throws Exception {
        find(home, "Parcours\n").performClick();
        find(next(TourListActivity.class), tour).performClick();
        TourDetailActivity detail = next(TourDetailActivity.class);
        assertTrue(AppHost.await(() -> detail.downloadWrapper.getTranslationY() == 0f, 10000));
        detail.downloadLabel.performClick();
        assertTrue(AppHost.await(() -> detail.startWrapper.getTranslationY() == 0f, 20000));
        detail.startLabel.performClick();
        return next(PoiListActivity.class);
    }

    /** The clickable view holding a text that starts with the key, or a clickable view tagged with it. */
    public static View find(View view, String key) {
        if (key.equals(view.getTag()) && view.hasOnClickListeners()) return view;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(key)) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The same, on a screen. */
    public static View find(Activity screen, String key) {
        return find(screen.getWindow().getDecorView(), key);
    }
}
