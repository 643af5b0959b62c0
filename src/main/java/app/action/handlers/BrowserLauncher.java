/*
 * Handles LAUNCH_BROWSER by turning the url extra into an Intent through the injected converter
 * and starting it from the held Context.
 */
package app.action.handlers;

import android.content.Context;
import android.content.Intent;

import app.bridge.constants.ActionType;
import app.functional.Converter;
import app.view.compat.AppUtils;

import java.util.Map;

/**
 * Starts an internet browser.
 */
public class BrowserLauncher extends NoOpActionListener {

    public final Context context;
    public final Converter<String, Intent> urlIntentConverter;

    public BrowserLauncher(Context context, Converter<String, Intent> urlIntentConverter) {
        this.context = context;
        this.urlIntentConverter = urlIntentConverter;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        if (action == ActionType.LAUNCH_BROWSER) {
            // content must not be null for this action. When hasText rejects the url, no activity
            // is started.
            String url = content.get("url");
            if (AppUtils.hasText(url)) {
                Intent intent = urlIntentConverter.convert(url);
                // The converted Intent is passed on without a null check.
                context.startActivity(intent);
            }
        }
    }
}
