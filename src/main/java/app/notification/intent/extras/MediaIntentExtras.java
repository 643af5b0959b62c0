/*
 * Turns the "medias" and "index" entries of an extras map into Intent extras. The media JSON is
 * converted to a Bundle by the injected converter, and the index is parsed to an int. All other
 * calls are inherited as no-ops from NoOpIntentExtras.
 */
package app.notification.intent.extras;

import android.content.Intent;
import android.os.Bundle;

import app.functional.Converter;

import java.util.Map;

public class MediaIntentExtras extends NoOpIntentExtras {

    public final Converter<String, Bundle> converter;

    public MediaIntentExtras(Converter<String, Bundle> converter) {
        this.converter = converter;
    }

    @Override
    public void putExtrasMap(Intent target, Map<String, String> extras) {
        if(extras == null) return;

        for(Map.Entry entry : extras.entrySet()){
            if(entry.getValue() == null) continue;
            if(entry.getKey().equals("medias")){
                target.putExtra(INTENT_EXTRA_BUNDLE, converter.convert((String)entry.getValue()));
            }else if(entry.getKey().equals("index")){
                // Starts at -1 so a value that fails to parse falls below the store check that
                // follows.
                int i = -1;
                try {
                    i = Integer.parseInt((String) entry.getValue());
                }catch (NumberFormatException e){}

                // Only non-negative values are stored. For example, "2" stores 2 and "0" stores 0,
                // while "-1" and "x" leave INDEX unset.
                if(i >= 0)
                    target.putExtra(INTENT_EXTRA_INDEX, i);
            }
        }

    }
}
