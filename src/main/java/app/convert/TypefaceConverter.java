/*
 * Resolves three font names to typefaces loaded from the bundled assets and hands every other
 * name, null included, to the fallback converter.
 */
package app.convert;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import app.functional.Converter;

public class TypefaceConverter implements Converter<String, Typeface> {

    public final AssetManager assets;
    public final Converter<String, Typeface> fallback;

    public TypefaceConverter(AssetManager assets, Converter<String, Typeface> fallback) {
        this.assets = assets;
        this.fallback = fallback;
    }

    @Override
    public Typeface convert(String from) {
        // Matching is exact and case-sensitive, so "Roboto" goes to the fallback.
        if ("roboto".equals(from)) {
            return Typeface.createFromAsset(assets, "fonts/roboto.ttf");
        } else if ("dosis".equals(from)) {
            return Typeface.createFromAsset(assets, "fonts/dosis.ttf");
        } else if ("oswald".equals(from)) {
            return Typeface.createFromAsset(assets, "fonts/oswald.ttf");
        }
        return fallback.convert(from);
    }
}
