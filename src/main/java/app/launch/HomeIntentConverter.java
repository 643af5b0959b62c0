/*
 * Produces a launch-tileset intent whose name extra is "home", but only when the bundle id is
 * exactly "home". Any other id, including null, gives null. The home case requires a non-null
 * BundleCache and throws NullPointerException without one.
 */
package app.launch;

import android.content.Intent;

import app.calvaza.engine.android.bundle.BundleCache;
import app.functional.Converter;

public class HomeIntentConverter
    implements Converter<String, Intent>
{
    public final BundleCache target;

    public HomeIntentConverter(BundleCache target) {
        this.target = target;
    }

    @Override
    public Intent convert(String bundleId)
    {
        boolean isHomeScreen = "home".equals(bundleId);

        Intent intent = null;

        if (isHomeScreen)
        {
            if (target == null) {
                throw new NullPointerException();
            }

            intent = new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET")
                .putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME", "home");
        }

        return intent;
    }
}
