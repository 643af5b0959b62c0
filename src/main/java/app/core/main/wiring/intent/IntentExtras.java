package app.core.main.wiring.intent;

import android.content.Intent;

// Reads the rules engine's ASSET_ID extra (the html content to show) from an intent
public class IntentExtras {

    public static String getAssetId(Intent intent) {
        return intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
    }
}
