/*
 * Shows the text passed in the intent with reader controls: larger or smaller font, inverted
 * contrast and read-aloud. Font changes animate from the current pixel size and are ignored
 * outside 10–32 dp. Contrast fades between the template text color and background color, both
 * black by default. TextToSpeech is created in onCreate, gets its language in onInit and is shut
 * down in onDestroy.
 */
package io.calvaza.app.activities;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import app.activity.ColorFadeListener;
import app.activity.HeaderActivity;
import app.ui.common.overlay.OverlayExempt;
import app.search.item.SearchResultItem;
import app.ui.navigation.NavigationHandlers;
import app.provider.Providers;
import app.util2.AppUtils;
import app.core.env.AppEnvironment;
import app.map.AppBootstrap;
import app.layout2.Spacing;

import io.calvaza.museeairespace.R;

import java.util.Locale;

@OverlayExempt
public class ReaderActivity extends HeaderActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * TextView.getTextSize returns pixels while setTextSize(float) takes sp, so animated pixel
     * values are divided by this.
     */
    public static final float SCALED_DENSITY = AppEnvironment.getAppResources().getDisplayMetrics().scaledDensity;

    /**
     * Each font button press changes the size by 4 dp in pixels; for example, 8 px at density 2.
     */
    public static final float FONT_SIZE_STEP = app.view.compat.AppUtils.dpToPx(4);

    public View rootView;

    public TextView readerText;

    public View increaseFontButton;

    public View decreaseFontButton;

    public View invertContrastButton;

    public View audioDescriptionButton;

    public int textColor;

    public int backgroundColor;

    public TextToSpeech textToSpeech;

    public boolean contrastInverted = false;

    /**
     * A size is applied only when it is strictly between 10 and 32 dp in pixels; otherwise the
     * call is ignored, so pressing past a limit leaves the size unchanged. It animates over 300 ms
     * from the current size.
     */
    public final void setFontSize(float size) {
        if (size <= app.view.compat.AppUtils.dpToPx(10) || size >= app.view.compat.AppUtils.dpToPx(32)) {
            return;
        }
        ValueAnimator duration = ValueAnimator.ofFloat(this.readerText.getTextSize(), size).setDuration(300L);
        duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ReaderActivity.this.readerText.setTextSize(((Float) valueAnimator.getAnimatedValue()).floatValue() / SCALED_DENSITY);
            }
        });
        duration.start();
    }

    @Override
    public void onClick(View view) {
        if (view == this.increaseFontButton) {
            setFontSize(this.readerText.getTextSize() + FONT_SIZE_STEP);
        } else if (view == this.decreaseFontButton) {
            setFontSize(this.readerText.getTextSize() - FONT_SIZE_STEP);
        } else if (view == this.invertContrastButton) {
            this.contrastInverted = !this.contrastInverted;
            // The first tap fades from the text color to the background color, and the next tap
            // fades back.
            int fromColor = this.contrastInverted ? this.textColor : this.backgroundColor;
            int toColor = this.contrastInverted ? this.backgroundColor : this.textColor;
            // Only the red, green and blue bytes are extracted; alpha is dropped.
            // ColorFadeListener gets the start and end value of each channel.
            int fromRed = (fromColor >> 16) & 255;
            int fromGreen = (fromColor >> 8) & 255;
            int fromBlue = fromColor & 255;
            int toRed = (toColor >> 16) & 255;
            int toGreen = (toColor >> 8) & 255;
            int toBlue = toColor & 255;
            ValueAnimator duration = ValueAnimator.ofInt(fromColor, toColor).setDuration(300L);
            duration.addUpdateListener(new ColorFadeListener(this, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue));
            duration.start();
        } else if (view == this.audioDescriptionButton) {
            // One button toggles speech: stop if it is speaking, otherwise read the whole text
            // with queue mode 0 (QUEUE_FLUSH).
            if (this.textToSpeech.isSpeaking()) {
                this.textToSpeech.stop();
            } else {
                this.textToSpeech.speak(this.readerText.getText().toString(), 0, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Integer styleColor;
        super.onCreate(bundle);
        setContentView(R.layout.activity_reader);
        Spacing textStyle = AppBootstrap.mapController.getTextStyle("template.mobile2.reader.screen.text.style");
        // Opaque black (0xFF000000), the default for both the text color and the background color.
        int defaultColor = -16777216;
        // The text style's weight value is used as the text color when present.
        if (textStyle == null || (styleColor = textStyle.weight) == null) {
            styleColor = -16777216;
        }
        this.textColor = styleColor;
        Integer color = AppBootstrap.mapController.getColor("template.mobile2.reader.screen.background.color");
        if (color != null) {
            defaultColor = color.intValue();
        }
        this.backgroundColor = defaultColor;
        this.rootView = findViewById(R.id.reader_root);
        this.readerText = (TextView) findViewById(R.id.reader_text);
        this.readerText.setText(getIntent().getCharSequenceExtra("io.calvaza.android.rulesengine.intent.extra.TEXT"));
        this.increaseFontButton = findViewById(R.id.reader_increase_font);
        this.decreaseFontButton = findViewById(R.id.reader_decrease_font);
        this.invertContrastButton = findViewById(R.id.reader_invert_contrast);
        this.audioDescriptionButton = findViewById(R.id.reader_audiodescription);
        AppUtils.setClickListenerAll(this, this.increaseFontButton, this.decreaseFontButton, this.invertContrastButton, this.audioDescriptionButton);
        // onInit sets the language once the engine is ready.
        this.textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onDestroy() {
        // Speech is stopped and the engine released before the activity is torn down.
        this.textToSpeech.stop();
        this.textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Skipped on -1 (TextToSpeech.ERROR). The language is the part of the locale string before
        // "_"; for example, "fr_FR" gives "fr".
        if (status != -1) {
            this.textToSpeech.setLanguage(new Locale(Providers.createLocaleProvider().getLocale().split("_")[0]));
        }
    }

    @Override
    public NavigationHandlers createHeaderPresenter() {
        SearchResultItem.Builder builder = new SearchResultItem.Builder();
        builder.setColor("template.mobile2.reader.header.background.color");
        builder.setIcon("template.mobile2.reader.header.background.image");
        builder.setAction("template.mobile2.reader.header.button.left.type", "template.mobile2.reader.header.button.left.image");
        return new NavigationHandlers(builder.build());
    }
}
