/*
 * Collects the dependencies for font loading as public fields, with defaults built from an Android
 * Context in the constructor. The file locations are suppliers, so each get() call builds a fresh
 * File under the app's private files directory instead of caching a path. Each setter returns the
 * builder so calls can be chained. The listener, cache and asset manager have no setter and are
 * replaced by assigning the public field directly.
 */
package app.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.File;

import app.font.name.DefaultFontNameProvider;
import app.functional.Converter;
import app.functional.Supplier;
import app.layout.LogcatLogger;

public class FontConfigBuilder {
    
    public Supplier<File> filesDirProvider;
    public Supplier<File> settingsProvider;
    public FontLoadListener listener;
    /**
     * The default cache maps every name to null, so callers must treat a null Typeface as a miss
     * until a real converter is assigned.
     */
    public Converter<String, Typeface> fontCache = new Converter<String, Typeface>() {
        @Override public Typeface convert(String input) {
            return null;
        }
    };
    public Supplier<String> fontNameProvider;
    public AssetManager assets;
    
    public FontConfigBuilder(Context context) {
        this.assets = context.getAssets();
        this.filesDirProvider = new Supplier<File>() {
            @Override public File get() {
                return new File(context.getFilesDir(), "calvaza-ui");
            }
        };
        this.settingsProvider = new Supplier<File>() {
            @Override public File get() {
                return new File(context.getFilesDir(), "settings.json");
            }
        };
        // Logs under the same "calvaza-ui" name used for the font directory.
        this.listener = new LogcatLogger("calvaza-ui");
        this.fontNameProvider = new DefaultFontNameProvider();
    }
    
    public FontConfigBuilder setFilesDirProvider(Supplier<File> filesDirProvider) {
        this.filesDirProvider = filesDirProvider;
        return this;
    }
    
    public FontConfigBuilder setFontNameProvider(Supplier<String> fontNameProvider) {
        this.fontNameProvider = fontNameProvider;
        return this;
    }
    
    public FontConfigBuilder setSettingsProvider(Supplier<File> settingsProvider) {
        this.settingsProvider = settingsProvider;
        return this;
    }
    
}
