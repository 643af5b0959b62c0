/*
 * Bundles settings a host can replace: a directory supplier returning the public DCIM folder, a
 * locale supplier, an HTML tag handler and an identity bitmap converter. Only the locale supplier
 * and tag handler reach AppBootstrap, and only when apply is called.
 */
package app.core;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;

import app.core.device.LocaleSupplier;
import app.core.html.NoOpTagHandler;
import app.functional.Converter;
import app.functional.Supplier;
import app.map.AppBootstrap;

import java.io.File;

public class Config {

    public Supplier<File> directorySupplier = new Supplier<File>() {
        @Override
        public File get() {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        }
    };

    public Supplier<String> localeSupplier = new LocaleSupplier();

    public Html.TagHandler tagHandler = new NoOpTagHandler();

    public Converter<Bitmap, Bitmap> bitmapConverter = new Converter<Bitmap, Bitmap>() {
        @Override
        public Bitmap convert(Bitmap arg) {
            return arg;
        }
    };

    public int flags = 0;

    public Config(Application application) {

    }

    /**
     * Reads the fields at call time, so withLocaleSupplier must come before apply for the new
     * supplier to take effect.
     */
    public void apply() {
        AppBootstrap.textProvider = localeSupplier;
        AppBootstrap.htmlTagHandler = tagHandler;
    }

    public Config withLocaleSupplier(Supplier<String> localeSupplier) {
        this.localeSupplier = localeSupplier;
        return this;
    }
}
