package app.notification.intent.extras;

import android.content.Intent;

import app.functional.Converter;

import java.util.Map;

/**
 * Copies the content keys of a loadScreen action that BrowserActivity and ReaderActivity read:
 * "url" → URL, "asset_id" → ASSET_ID, and "text" → TEXT as the CharSequence the path converter
 * makes of it.
 */
public class FileIntentExtras extends NoOpIntentExtras {

    protected final String INTENT_EXTRA_URL = "io.calvaza.android.rulesengine.intent.extra.URL";
    protected final String INTENT_EXTRA_ASSET_ID = "io.calvaza.android.rulesengine.intent.extra.ASSET_ID";
    protected final String INTENT_EXTRA_TEXT = "io.calvaza.android.rulesengine.intent.extra.TEXT";

    public final Converter pathConverter;

    public FileIntentExtras(Converter pathConverter) {
        this.pathConverter = pathConverter;
    }

    @Override
    public void putExtrasMap(Intent target, Map<String, String> extras) {
        if(extras == null) return;

        for(Map.Entry<String, String> entry : extras.entrySet()){
            if(entry.getValue() == null) continue;
            if(entry.getKey().equals("url")){
                target.putExtra(INTENT_EXTRA_URL, entry.getValue());
            }else if(entry.getKey().equals("asset_id")){
                target.putExtra(INTENT_EXTRA_ASSET_ID, entry.getValue());
            }else if(entry.getKey().equals("text")){
                target.putExtra(INTENT_EXTRA_TEXT, (CharSequence) pathConverter.convert(entry.getValue()));
            }
        }
    }
}
