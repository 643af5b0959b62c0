/*
 * Collapsible text callback that, when asked whether the text can collapse, evaluates a tour
 * configuration script for the description. If the script yields true, it opens the reader screen
 * with the text view's content and returns true; otherwise it returns false as its parent does.
 */
package app.text.expand;

import android.content.Intent;

import app.calvaza.engine.ActionSink;
import app.calvaza.engine.android.bundle.BundleCache;
import app.bridge.constants.ScreenType;
import app.bridge.converters.LaunchIntentConverter;
import app.host.ActivityLauncher;
import app.poi.js.ThreadedJsEvaluator;
import app.poi.js.TourConfigScripts;
import app.functional.Converter;
import app.pipeline.Factories;
import app.pipeline.Services;
import app.pipeline.Singletons;

import io.calvaza.app.views.textview.collapsible.CollapsibleTextView;

/** An implementation which opens the current description in the Reader screen. */
public class ReaderExpandHandler extends NeverExpandDecider {

    public final Converter<String, Intent> intentConverter;
    public final ActivityLauncher navigator;
    public final TourConfigScripts settings;

    /**
     * Passed with a fixed key to getTourConfigValue to fetch the script that decides whether the
     * reader opens.
     */
    public String description;

    public ReaderExpandHandler(String description) {
        this.navigator = Services.createHttpClient();
        this.intentConverter = new LaunchIntentConverter(new BundleCache(), Services.preferences,
                Factories.createChain());
        this.settings = Singletons.resourceReader;
        this.description = description;
    }

    @Override public boolean canCollapse(CollapsibleTextView textView) {
        ActionSink evaluator = settings.engine;
        // The script is evaluated as a boolean through the engine cast to ThreadedJsEvaluator; the
        // cast fails if the engine is any other ActionSink.
        String script = settings.getTourConfigValue(description, "expandsDescriptionInReaderScreen");
        boolean launchReader = ((ThreadedJsEvaluator) evaluator).evaluateBoolean(script);

        // If allowed, opens the new window with the description
        if (launchReader) {
            // The READER screen's wire name is converted to a launch intent, and the displayed
            // text is attached under a fixed extra key.
            Intent intent = intentConverter.convert(ScreenType.READER.wireName);
            intent.putExtra("io.calvaza.android.rulesengine.intent.extra.TEXT", textView.getText());
            navigator.startActivity(intent);
            return true;
        }
        return false;
    }

}
