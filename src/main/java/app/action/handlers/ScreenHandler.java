/*
 * Handles LOAD_SCREEN and REPLACE_CURRENT_SCREEN by mapping the name extra to an Intent, copying
 * the remaining extras onto it and starting it through ActivityLauncher. The screen name is saved
 * under key_screen_name even when no Intent results. REPLACE_CURRENT_SCREEN also marks the Intent
 * with putFinishTopActivity.
 */
package app.action.handlers;

import android.content.Intent;

import app.bridge.constants.ActionType;
import app.functional.Converter;
import app.host.ActivityLauncher;
import app.notification.intent.IntentExtras;
import app.calvaza.engine.PrefsHost;
import app.calvaza.engine.android.storage.PreferencesTourStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an internal screen.
 */
public class ScreenHandler extends NoOpActionListener {

    public final ActivityLauncher launcher;
    public final Converter<String, Intent> screenIntentConverter;
    public final IntentExtras intentBuilder;
    public final PrefsHost preferences;

    public ScreenHandler(ActivityLauncher launcher, Converter<String, Intent> screenIntentConverter,
                         IntentExtras intentBuilder, PrefsHost preferences) {
        this.launcher = launcher;
        this.screenIntentConverter = screenIntentConverter;
        this.intentBuilder = intentBuilder;
        this.preferences = preferences;
    }

    @Override
    public void onAction(ActionType action, Map<String, String> content) {
        ActionType replaceAction = ActionType.REPLACE_CURRENT_SCREEN;
        // Extras are copied into a fresh HashMap, so removing name leaves the caller's map
        // untouched; other listeners in a group receive that same map.
        HashMap<String, String> extras = new HashMap<>();
        if (content != null) {
            extras.putAll(content);
        }
        if (action == ActionType.LOAD_SCREEN || action == replaceAction) {
            boolean addToBackStack = action != replaceAction;
            // name is removed so it is not forwarded as an extra; if it is absent, null is stored
            // and converted.
            String screenName = extras.remove("name");
            PreferencesTourStore store = (PreferencesTourStore) preferences;
            store.editor.putString("key_screen_name", screenName);
            store.editor.apply();
            Intent intent = screenIntentConverter.convert(screenName);
            if (intent != null) {
                intentBuilder.putExtrasMap(intent, extras);
                if (!addToBackStack) {
                    intentBuilder.putFinishTopActivity(intent);
                }
                launcher.startActivity(intent);
            }
        }
    }
}
