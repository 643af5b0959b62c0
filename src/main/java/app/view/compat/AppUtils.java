/*
 * Static helpers shared across the app's views: theme and attribute lookups with AppCompat
 * fallbacks, text and HTML formatting, color and animation math, precondition checks, JSON and
 * escape parsing, and parameter maps for bridge events. setupWebView connects a WebView to a
 * composite event hub and returns the sink that carries events to it. The parcel helpers use a
 * size-prefixed field format. Writers emit a header int holding a field id and a size, or an
 * extended header whose size slot endHeader patches later. Readers use readSize to find each
 * field's length and jump past it, get the field group's end position from readObjectHeader, and
 * can confirm it with checkReadEnd. The only fields are the three static device-feature flags,
 * filled lazily on first query.
 */
package app.view.compat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import app.audio.player.AudioPlayerService;
import app.bridge.constants.EventType;
import app.content.model.SearchType;
import app.core.bridge.EventHub;
import app.core.bridge.EventSink;
import app.core.bridge.JsInterface;
import app.core.bridge.WebViewEventSink;
import app.core.bridge.hub.CompositeEventHub;
import app.core.bridge.hub.LocaleEventHub;
import app.core.bridge.hub.OrientationEventHub;
import app.core.device.RotationSupplier;
import app.core.env.AppEnvironment;
import app.core.gson.JsonConverter;
import app.event.format.Event;
import app.functional.Converter;
import app.map.AppBootstrap;
import app.net.api.Sink;
import app.poi.PreferencesStore;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;
import player.model.TrackData;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;
import com.jayway.jsonpath.JsonPathException;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class AppUtils {

    /**
     * Lazily filled by isWatchDevice. Null means the package manager has not been asked yet; after
     * that, the first answer is reused for the life of the process.
     */
    public static Boolean cachedWatchFlag;
    /**
     * Filled by isWatchDeviceExtended, and only on API 24 and up, with the same rule that null
     * means not yet checked.
     */
    public static Boolean cachedCnFlag;
    public static Boolean cachedTvFlag;

    /**
     * Resolves a {@link Drawable} from the {@link TypedArray} through AppCompat's resource loading,
     * falling back to the {@link TypedArray} itself.
     */
    public static Drawable resolveDrawable(
            Context context, TypedArray attributes, int index) {
        // A zero resource id means the attribute holds an inline value, such as a color, which
        // only TypedArray.getDrawable can turn into a drawable.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // Otherwise fallback to default behavior
        return attributes.getDrawable(index);
    }

    /**
     * Uses the same lookup order as resolveDrawable for color state lists. Presence and resource
     * id are read from the TypedArray wrapped by TintTypedArray, and the fallback is the
     * TintTypedArray's own getColorStateList.
     */
    public static ColorStateList resolveColorStateListCompat(
            Context context, TintTypedArray attributes, int index) {
        if (attributes.getWrappedTypeArray().hasValue(index)) {
            int resourceId = attributes.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList stateList = AppCompatResources.getColorStateList(context, resourceId);
                if (stateList != null) {
                    return stateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Plain TypedArray variant of resolveColorStateListCompat. A missing attribute, a non-resource
     * value or a null AppCompat result all end in TypedArray.getColorStateList.
     */
    public static ColorStateList resolveColorStateList(
            Context context, TypedArray attributes, int index) {
        int resourceId = 0;
        if (attributes.hasValue(index)) {
            resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList stateList = AppCompatResources.getColorStateList(context, resourceId);
                if (stateList != null) {
                    return stateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * Inverted check: returns true whenever the result is anything other than PERMISSION_GRANTED
     * for this process.
     */
    public static boolean isPermissionDenied(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uppercase hex of the char code with no padding, so 'é' (233) gives "E9" and '\n' gives "A".
     */
    public static String hexOfChar(final char ch) {
        return Integer.toHexString(ch).toUpperCase();
    }

    /**
     * @param html Html text
     * @return Spanned without leading and trailing line breaks, returns empty if html is null
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlTrimmed(String html) {
        // Starting from an empty Spanned lets a null html still pass through the trimming below
        // and yield an empty result.
        Spanned text = new SpannedString("");
        if (html != null) {
            // API 24 added the flags parameter. Both branches pass the shared tag handler from
            // AppBootstrap and no image getter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY,
                        null, AppBootstrap.htmlTagHandler);
            } else {
                text = Html.fromHtml(html, null, AppBootstrap.htmlTagHandler);
            }
        }

        // Newlines are counted on a plain String copy but deleted from the builder, so the spans
        // produced by the HTML parser stay attached to the remaining text.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        String raw = spannable.toString();

        int left = 0;
        int right = 0;

        // Example: "\n\nHi\n" gives left 2 and right 1, so the builder keeps "Hi". Text made only
        // of newlines is all counted in left, which leaves right at 0 and the result empty.
        while (raw.length() > 0 && raw.startsWith("\n")) {
            raw = raw.substring(1);
            left++;
        }
        while (raw.length() > 0 && raw.endsWith("\n")) {
            raw = raw.substring(0, raw.length() - 1);
            right++;
        }

        spannable.delete(0, left);
        // Runs after the front deletion on the shortened builder, so right still counts back from
        // the true end.
        spannable.delete(spannable.length() - right, spannable.length());
        return spannable;
    }

    public static boolean isListNullOrEmpty(List<?> list) {
        return (list == null || list.isEmpty());
    }

    public static boolean isStringNullOrEmpty(String string) {
        return (string == null || string.isEmpty());
    }

    /**
     * Both thresholds are inclusive: a scale of exactly 1.3 counts as large, and 2.0 counts as
     * both large and huge.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isHugeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2f;
    }

    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static boolean hasText(String string) {
        return (string != null && !string.isEmpty());
    }

    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @TargetApi(20)
    public static boolean isWatchDevice(Context context) {
        // The first call fixes the answer, and later calls ignore their context. Below API 20 the
        // feature is never queried and the cached answer is false.
        if (cachedWatchFlag == null) {
            cachedWatchFlag = Build.VERSION.SDK_INT >= 20
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        return cachedWatchFlag;
    }

    @TargetApi(24)
    public static boolean isWatchDeviceExtended(Context context) {
        // From API 24 on, the "cn.google" system feature is required as well
        if (Build.VERSION.SDK_INT >= 24) {
            if (cachedCnFlag == null) {
                cachedCnFlag = Build.VERSION.SDK_INT >= 21
                        && context.getPackageManager().hasSystemFeature("cn.google");
            }
            // A missing feature returns false without consulting isWatchDevice. Below API 24 only
            // isWatchDevice decides.
            if (!cachedCnFlag) {
                return false;
            }
        }
        return isWatchDevice(context);
    }

    public static String joinPlain(String delimiter, Iterable<?> tokens) {
        // Same as join with an empty token, so ", " over [a, b] gives "a, b".
        return join(delimiter, "", tokens);
    }

    /**
     * Each item is wrapped in token and items are separated by delimiter. For example, delimiter
     * "," and token "'" over [a, b] give "'a','b'". An empty iterable gives "" with no token at
     * all, and null items are appended as "null".
     */
    public static String join(String delimiter, String token, Iterable<?> tokens) {
        Iterator<?> iterator = tokens.iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(token);
        builder.append(iterator.next());
        builder.append(token);
        while (iterator.hasNext()) {
            builder.append(delimiter);
            builder.append(token);
            builder.append(iterator.next());
            builder.append(token);
        }
        return builder.toString();
    }

    public static int blendColorAlpha(int backgroundColor, int color, float colorIntensity) {
        // Scales only the color's alpha, then composites the result over the background. Example:
        // an opaque color at intensity 0.5 gets alpha round(127.5) = 128 before compositing.
        int alpha = Math.round(Color.alpha(color) * colorIntensity);
        int blended = ColorUtils.setAlphaComponent(color, alpha);
        return ColorUtils.compositeColors(blended, backgroundColor);
    }

    public static boolean equal(Object a, Object b) {
        // Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
        // a.equals(b) decides.
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Collects name=value strings in insertion order and renders them as SimpleName{a=1, b=2}.
     * Duplicate names are kept as separate entries.
     */
    public static final class ToStringHelper {
        public final Object instance;
        public final List<String> values;

        public ToStringHelper(Object objectInstance) {
            // A null instance is rejected here with a NullPointerException, because toString reads
            // its class.
            checkNotNull(objectInstance);
            instance = objectInstance;
            values = new ArrayList<>();
        }

        public final ToStringHelper add(String name, Object value) {
            List<String> strings = values;
            checkNotNull(name);
            // String.valueOf turns a null value into "null" instead of failing; only the name must
            // be non-null. The capacity adds one for the '=' sign.
            String valueString = String.valueOf(value);
            int capacity = name.length() + 1 + valueString.length();
            strings.add(new StringBuilder(capacity).append(name).append("=").append(valueString).toString());
            return this;
        }

        @Override
        public final String toString() {
            // 100 is only a starting capacity, and the builder grows past it. A helper with no
            // entries prints SimpleName{}.
            StringBuilder builder = new StringBuilder(100);
            builder.append(instance.getClass().getSimpleName());
            builder.append('{');
            int size = values.size();
            for (int i = 0; i < size; i++) {
                builder.append(values.get(i));
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            return builder.append('}').toString();
        }
    }

    /**
     * The id is wrapped in double quotes by string concatenation, so pid 42 is stored as "42" with
     * its quotes, and a null id becomes "null" with quotes.
     */
    public static Map<String, String> pidParam(final String id) {
        final Map<String, String> param = new HashMap<>();
        param.put("pid", "\"" + id + "\"");
        return param;
    }

    /**
     * Builds the list-selection event whose only parameter is the quoted pid.
     */
    public static Event listSelectPoiEvent(final String pid) {
        return new Event(EventType.EVENT_LIST_SELECT_POI, pidParam(pid));
    }

    public static Event searchResultEvent(final String pid, final SearchType type) {
        final Map<String, String> param = pidParam(pid);
        // Adds the search type's name under "origin", quoted the same way, next to the pid.
        param.put("origin", new StringBuilder("\"").append(type.getName()).append("\"").toString());
        return new Event(EventType.EVENT_SELECT_SEARCH_RESULT, param);
    }

    public static Event selectLinkEvent(final String uri) {
        final Map<String, String> param = new HashMap<>();
        param.put("uri", "\"" + uri + "\"");
        return new Event(EventType.EVENT_SELECT_LINK, param);
    }

    /**
     * Throws an IllegalArgumentException with no message; checkArgument behaves the same.
     */
    public static void checkCondition(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Throws a NullPointerException with no message, whereas checkNotNull uses the text "null
     * reference".
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static JsonElement parseJsonElement(final JsonReader reader) throws JsonParseException {
        boolean isEmpty = true;
        try {
            // peek makes the reader look for the first token. On empty input it throws
            // EOFException while isEmpty is still true, and the catch below maps that to JsonNull.
            reader.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            // An EOF after the first token was seen means the document was cut short, so it is
            // reported as a syntax error instead of null.
            if (isEmpty) {
                return JsonNull.INSTANCE;
            } else {
                throw new JsonSyntaxException(e);
            }
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures become JsonIOException and a bad number literal becomes
            // JsonSyntaxException, so callers only see Gson's unchecked exceptions.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Maps only the six listed int codes. Every other code returns defaultMode, which may itself
     * be null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultMode) {
        switch (mode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }

    public static PorterDuffColorFilter createTintFilter(
            Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        // If either the tint or the mode is missing, no tint applies and null is returned instead
        // of a filter.
        if (tint == null || tintMode == null) {
            return null;
        }
        // The color is chosen for the drawable's current state set; if the list has no entry for
        // that state, transparent is used.
        int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    /**
     * Null and empty sequences fail the same way, with the message built by String.format. Text
     * made only of whitespace passes.
     */
    public static <T extends CharSequence> T checkNotEmpty(T sequence, String errorMessageTemplate, Object... errorMessageArgs) {
        if (sequence == null) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        } else if (sequence.length() == 0) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return sequence;
    }

    public static String unescapeJava(String input) {
        if (input == null) {
            return null;
        }
        int sz = input.length();
        StringWriter out = new StringWriter(sz);
        StringBuffer unicode = new StringBuffer(4);
        boolean hadSlash = false;
        boolean inUnicode = false;
        for (int i = 0; i < sz; i++) {
            char ch = input.charAt(i);
            if (inUnicode) {
                unicode.append(ch);
                // Parsing waits until exactly four characters are collected. If parseInt with
                // radix 16 rejects them, the collected text is reported in a JsonPathException.
                if (unicode.length() == 4) {
                    try {
                        int value = Integer.parseInt(unicode.toString(), 16);
                        out.write((char) value);
                        unicode.setLength(0);
                        inUnicode = false;
                    } catch (NumberFormatException nfe) {
                        throw new JsonPathException("Unable to parse unicode value: " + unicode, nfe);
                    }
                }
            } else if (hadSlash) {
                // Reset first so that the character after this escape is read normally again.
                hadSlash = false;
                switch (ch) {
                    case '\\':
                        out.write('\\');
                        break;
                    case '\'':
                        out.write('\'');
                        break;
                    case '\"':
                        out.write('"');
                        break;
                    case 'r':
                        out.write('\r');
                        break;
                    case 'f':
                        out.write('\f');
                        break;
                    case 't':
                        out.write('\t');
                        break;
                    case 'n':
                        out.write('\n');
                        break;
                    case 'b':
                        out.write('\b');
                        break;
                    case 'u': {
                        inUnicode = true;
                        break;
                    }
                    default:
                        out.write(ch);
                        break;
                }
            } else if (ch == '\\') {
                hadSlash = true;
            } else {
                out.write(ch);
            }
        }
        // A backslash at the very end has nothing to escape, so it is written back unchanged.
        if (hadSlash) {
            out.write('\\');
        }
        return out.toString();
    }

    public static void setTextOrHide(TextView view, CharSequence text) {
        // A null view is ignored. Null or empty text hides the view with GONE so it takes no
        // layout space, and the text is set either way.
        if (view == null) return;
        view.setVisibility(text != null && text.length() != 0 ? View.VISIBLE : View.GONE);
        view.setText(text);
    }

    public static void setTextOnAll(final CharSequence text, final TextView... views) {
        // Null entries are skipped, and the same text object is given to each remaining view.
        for (TextView view : views) {
            if (view != null) {
                view.setText(text);
            }
        }
    }

    /**
     * Checks that the given {@code object} is not null.
     *
     * @param object object to be checked for nullity
     * @param errorMessage exception message
     * @param errorMessageArgs arguments for formatting the exception message
     * @return the given {@code object} for convenience
     * @throws IllegalArgumentException if the given {@code object} is {@code null}
     */
    public static <T> T checkNotNullFormat(T object,
                                           String errorMessage,
                                           Object... errorMessageArgs) {
        // Unlike checkNotNull, a null here raises IllegalArgumentException instead of
        // NullPointerException.
        if (object == null) {
            throw new IllegalArgumentException(String.format(errorMessage, errorMessageArgs));
        }
        return object;
    }

    public static Map<String, String> languageParam(final String language) {
        final Map<String, String> param = new HashMap<>();
        // A null language is stored as a null map value, not as the quoted text "null". Any other
        // value is wrapped in double quotes, as pidParam does.
        param.put("language", language == null ? null : "\"" + language + "\"");
        return param;
    }

    public static <I, O> List<O> transform(final List<I> list, final Converter<I, O> converter) {
        // Returns a new list holding one converted element per item, in input order. A null list
        // throws NullPointerException from the loop.
        final List<O> result = new ArrayList<>();
        for (final I item : list) {
            result.add(converter.convert(item));
        }
        return result;
    }

    public static String uriToString(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    public static String toFileUri(String path) {

        return path != null ? "file://" + path : null;
    }

    public static List<String> getStringListColumn(final Cursor cursor, final String column) {
        // Reads the cursor's current row and splits the value on commas, so "a,b" gives [a, b].
        // Null or empty text gives an immutable empty list. The Arrays.asList result is
        // fixed-size, so callers cannot add to it.
        final String data = cursor.getString(cursor.getColumnIndex(column));
        return hasText(data) ? Arrays.asList(data.split(",")) : Collections.<String>emptyList();
    }

    public static TypedValue resolveThemeValue(Context context, int attrResId) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, references are followed to a final value. Null is returned
        // when the theme does not define the attribute.
        if (context.getTheme().resolveAttribute(attrResId, value, true)) {
            return value;
        }
        return null;
    }

    public static boolean resolveThemeBoolean(Context context, int attrResId, boolean defaultValue) {
        TypedValue tv = resolveThemeValue(context, attrResId);
        // Only a value of boolean type counts. An attribute of any other type falls back to
        // defaultValue, just like a missing one.
        boolean value =
                (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) ? (tv.data != 0) : defaultValue;
        return value;
    }

    public static int resolveThemeDataOrDefault(Context context, int attributeResId, int defaultValue) {
        TypedValue tv = resolveThemeValue(context, attributeResId);
        // The raw data int is returned without checking the value's type.
        return (tv != null) ? tv.data : defaultValue;
    }

    public static int resolveThemeDataOrThrow(
            Context context, int attributeResId, String errorMessageComponent) {
        TypedValue tv = resolveThemeValue(context, attributeResId);

        // The message names the calling component and the attribute's resource name.
        // getResourceName itself throws if the id is not a valid resource.
        if (tv == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                            errorMessageComponent,
                            context.getResources().getResourceName(attributeResId) ));
        }

        return tv.data;
    }

    public static int getThemeDataForView(View view, int attributeResId) {
        // The view's canonical class name is used as the component named in the error message.
        return resolveThemeDataOrThrow(
                view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }

    /**
     * Joins the sequences, skipping the builder when the result can be returned directly.
     * singleIndex tracks the only non-empty sequence.
     */
    public static String concatenate(CharSequence... sequences) {
        if (sequences.length == 0) {
            return "";
        }
        // A single argument is returned as its own string, even when empty.
        if (sequences.length == 1) {
            return sequences[0].toString();
        }
        int totalLength = 0;
        // Index of the only non-empty sequence, -1 while none was found, -2 once there are several
        int singleIndex = -1;
        for (int i = 0; i < sequences.length; i++) {
            int length = sequences[i].length();
            totalLength += length;
            // Once two non-empty entries are seen, singleIndex stays at -2. Example: ("", "ab",
            // "") gives totalLength 2 and singleIndex 1, so "ab" is returned without copying,
            // while ("a", "b") gives -2 and takes the builder path.
            if (singleIndex != -2 && length > 0) {
                if (singleIndex == -1) {
                    singleIndex = i;
                } else {
                    singleIndex = -2;
                }
            }
        }
        // If every entry is empty, "" is returned before anything is allocated.
        if (totalLength == 0) {
            return "";
        }
        if (singleIndex > 0) {
            return sequences[singleIndex].toString();
        }
        // totalLength is the exact final size, so the builder never has to grow.
        StringBuilder builder = new StringBuilder(totalLength);
        for (CharSequence sequence : sequences) {
            builder.append(sequence);
        }
        return builder.toString();
    }

    public static float lerp(float startValue, float endValue, float fraction) {
        // Example: lerp(10, 20, 0.25) is 0.25*20 + 0.75*10 = 12.5. The fraction is not clamped, so
        // 1.5 gives 25.
        return (fraction * endValue) + ((1.0f - fraction) * startValue);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float inverseLerpInt(int input, int min, int max) {
        // Equal bounds would divide by zero, so 0 is returned instead. Example: input 15 between
        // 10 and 20 gives 0.5; input 25 is clamped to 1 and input 5 to 0.
        float range = max - min;
        if (range == 0f) {
            return 0f;
        }

        return Math.min(Math.max((input - min) / range, 0f), 1f);
    }

    public static int withAlpha(float alphaFactor, int color) {
        // The cast truncates, so 0.5 gives 127, not 128. The color's own alpha is replaced, not
        // scaled.
        int alpha = (int) (alphaFactor * 255.0f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static int dpToPx(int dp) {
        // Uses the application's display metrics rather than a view's context, and truncates the
        // result: at density 2.625, 10dp is 26.25 and becomes 26.
        DisplayMetrics displayMetrics = AppEnvironment.getAppResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> animators) {
        // The largest end time, start delay plus duration, across all animators sets the length.
        // Example: one animator with delay 100 and duration 200 and another lasting 250 give 300.
        int size = animators.size();
        long duration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }
        // Add a no-op animator as the first animator, lasting as long as the longest one.
        Animator zeroDurationAnimator = ValueAnimator.ofInt(0, 0);
        zeroDurationAnimator.setDuration(duration);
        // The list is changed in place, so it must be mutable. It still holds the extra animator
        // after the call, so passing the same list again adds a second one.
        animators.add(0, zeroDurationAnimator);
        animatorSet.playTogether(animators);
    }

    public static Intent createAudioStateIntent(
            final Class<? extends AudioPlayerService> playerClass,
            final TrackData trackData,
            final boolean isPlaying) {
        // Puts the player class name, the track data and the playing flag into one state-change
        // intent. The intent is only built here, not sent.
        return new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE")
                .putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", playerClass.getName())
                .putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", trackData)
                .putExtra("io.calvaza.android.player.EXTRA_IS_PLAYING", isPlaying);
    }

    public static void setElevationOnBackground(View view, final float elevation) {
        Drawable backgroundDrawable = view.getBackground();
        // Only a MaterialShapeDrawable background carries an elevation; any other background, or
        // none, leaves the view unchanged.
        if (!(backgroundDrawable instanceof MaterialShapeDrawable)) {
            return;
        }

        MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) backgroundDrawable;
        materialShapeDrawable.setElevation(elevation);
    }

    public static void updateShadowPadding(View view, final MaterialShapeDrawable materialShapeDrawable) {

        // Only drawables with the elevation overlay enabled are given the parent elevation.
        if (materialShapeDrawable.isElevationOverlayEnabled()) {
            float accumulatedElevation = 0;
            ViewParent parent = view.getParent();

            // Walks up while the parent is a View, adding each ancestor's elevation, and stops at
            // the first non-View parent. Example: ancestors at 2 and 4 give 6.
            while (parent instanceof View) {
                accumulatedElevation += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }

            materialShapeDrawable.setParentAbsoluteElevation(accumulatedElevation);
        }
    }

    /**
     * Returns one animator that drives the widget's RevealInfo through its property. On API 21 and
     * up it is paired with the framework circular reveal.
     */
    public static Animator createCircularRevealAnimator(CircularRevealWidget target, float centerX, float centerY, float endRadius) {
        // Create the circular reveal.
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(target, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                        new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)});

        if (Build.VERSION.SDK_INT >= 21) {
            CircularRevealWidget.RevealInfo revealInfo = target.getRevealInfo();
            // The framework reveal needs a start radius, which only the current RevealInfo
            // provides, so a missing one is an error here.
            if (revealInfo == null) {
                throw new IllegalStateException(
                        "Caller must set a non-null RevealInfo before calling this.");
            }
            // Start the animator from the current radius of the info.
            float initialRadius = revealInfo.radius;

            // centerX and centerY are truncated to int here, while the property animator keeps the
            // float values. The target is cast to View for the framework call.
            Animator delegateRevealAnimator =
                    ViewAnimationUtils.createCircularReveal(
                            (View) target,
                            (int) centerX,
                            (int) centerY,
                            initialRadius,
                            endRadius);
            // Both animators share the set, so starting, cancelling or timing the returned
            // animator acts on both.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(revealAnimator, delegateRevealAnimator);
            return animatorSet;
        }
        // Below API 21 only the property animator runs.
        return revealAnimator;
    }

    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // Only 1 selects a cut corner; every other value falls back to a rounded corner.
        switch (cornerFamily) {
            case 1:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    public static FrameLayout wrapInClickableFrame(View view, int foregroundResId) {
        // The view becomes the frame's only child, so it must not already have a parent. The
        // foreground drawable and the clickability are set on the frame, not on the view.
        FrameLayout layout = new FrameLayout(view.getContext());
        layout.addView(view);
        layout.setForeground(ContextCompat.getDrawable(view.getContext(), foregroundResId));
        layout.setClickable(true);
        return layout;
    }

    /**
     * The message is always "null reference". checkNotNullWithMessage lets the caller supply one,
     * turned into text with String.valueOf.
     */
    public static <T> T checkNotNull(T reference) {
        if(reference == null) {
            throw new NullPointerException("null reference");
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if(reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static void checkHeaderSize(Parcel parcel, int header, int expectedSize) {
        // readSize reads one more int when the header uses the extended form, so the parcel
        // position moves even when this check fails.
        int size = readSize(parcel, header);
        if(size != expectedSize) {
            String hexSize = Integer.toHexString(size);
            // Example: expecting 4 but reading 8 gives the message "Expected size 4 got 8 (0x8)".
            throw new ParseException((new StringBuilder(46 + String.valueOf(hexSize).length())).append("Expected size ").append(expectedSize).append(" got ").append(size).append(" (0x").append(hexSize).append(")").toString(), parcel);
        }
    }

    public static void checkOnLooper(Handler handler) {
        // Compares the calling thread's Looper with the handler's. A thread without a Looper has
        // null here, so it fails as well.
        if(Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    public static void checkReadEnd(Parcel parcel, int end) {
        // The check is exact equality, so stopping short of end fails the same way as reading past
        // it.
        if(parcel.dataPosition() != end) {
            throw new ParseException((new StringBuilder(37)).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void closeQuietly(Closeable... closeable) {
        // Null entries are skipped. An IOException is logged and the loop moves on, so one failing
        // stream does not stop the others from closing. Runtime exceptions from close are not
        // caught.
        for (Closeable cl : closeable) {
            if (cl != null) {
                try {
                    cl.close();
                } catch (IOException e) {
                    Log.e("FileUtils", "Can not close stream.", e);
                }
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface"})
    public static EventSink setupWebView(WebView webView, EventHub eventHub) {
        // Remote WebView debugging is switched on only when the app's debuggable flag is set, and
        // only on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Media may start without a user gesture, JavaScript is on, and pages loaded from file
        // URLs get no universal or file access.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Built from the application context, so the supplier does not hold on to the WebView's
        // context.
        RotationSupplier rotationSupplier = new RotationSupplier(
                webView.getContext().getApplicationContext());

        // One sink is the target for the locale and orientation hubs and also the subscriber of
        // the combined hub, so events from all three hubs flow through it.
        WebViewEventSink eventSink = new WebViewEventSink(webView, new JsonConverter());
        EventHub[] hubs = {eventHub,
                new LocaleEventHub(eventSink, AppBootstrap.textProvider),
                new OrientationEventHub(eventSink, rotationSupplier)};
        CompositeEventHub hub = new CompositeEventHub(Arrays.asList(hubs));
        // The hub gets its sink before the interface is exposed to page script under the name
        // JsNativeInterface.
        hub.subscribe(eventSink);
        webView.addJavascriptInterface(new JsInterface(hub), "JsNativeInterface");
        return eventSink;
    }

    public static Sink createPreferenceStore() {
        // Each call wraps the shared preferences in a new store with a fresh editor.
        // AppEnvironment.preferences must already be set, or edit() throws NullPointerException.
        SharedPreferences sharedPreferences = AppEnvironment.preferences;
        return new PreferencesStore(sharedPreferences, sharedPreferences.edit());
    }

    public static ToStringHelper newToStringHelper(Object item) {
        return new ToStringHelper(item);
    }

    // Helpers to read and write size-prefixed parcel fields

    public static int beginObjectHeader(Parcel parcel)
    {
        // Writes an extended header placeholder carrying the object id 20293, which
        // readObjectHeader compares against the header's low 16 bits. The returned position must
        // later be passed to endHeader to fill in the length.
        return writeHeaderPlaceholder(parcel, 20293);
    }

    public static void writeBoolean(Parcel parcel, int header, boolean value) {
        // A boolean is stored as the int 1 or 0 behind a header declaring 4 bytes. With field id
        // 2, the header is the single int 0x00040002.
        writeHeader(parcel, header, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeInt(Parcel parcel, int header, int value) {
        writeHeader(parcel, header, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int header, long value) {
        // Longs declare 8 bytes, matching the check in readLong.
        writeHeader(parcel, header, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int header, Parcelable value, int flags, boolean parcelableCreator) {
        // A null value writes a zero-size header only when the flag asks for it. Otherwise the
        // field is left out entirely and the reader never sees its id.
        if (value == null) {
            if (parcelableCreator) {
                writeHeader(parcel, header, 0);
            }
            return;
        } else {
            // The length is unknown until writeToParcel finishes, so a placeholder goes first and
            // endHeader patches it afterwards.
            int pos = writeHeaderPlaceholder(parcel, header);
            value.writeToParcel(parcel, flags);
            endHeader(parcel, pos);
        }
    }

    public static void writeString(Parcel parcel, int header, String value, boolean stringCreator) {
        // Same null rule as writeParcelable: either a zero-size header or nothing at all.
        if (value == null) {
            if (stringCreator) {
                writeHeader(parcel, header, 0);
            }
            return;
        } else {
            int pos = writeHeaderPlaceholder(parcel, header);
            parcel.writeString(value);
            endHeader(parcel, pos);
        }
    }

    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int header, T[] value, int flags, boolean parcelableArrayCreator) {
        if (value == null) {
            if (parcelableArrayCreator) {
                writeHeader(parcel, header, 0);
            }
            return;
        } else {
            // Inside the field come the element count, then for each element either a 0 for null
            // or the size-prefixed data from writeParcelableWithSize.
            int pos = writeHeaderPlaceholder(parcel, header);
            int length = value.length;
            parcel.writeInt(length);
            for (int i = 0; i < length; ++i) {
                Parcelable element = value[i];
                if (element == null) {
                    parcel.writeInt(0);
                }
                else {
                    writeParcelableWithSize(parcel, element, flags);
                }
            }
            endHeader(parcel, pos);
        }
    }

    public static int readObjectHeader(Parcel parcel) {
        // The size may come from a second int when the header uses the extended form.
        int mSize = parcel.readInt();
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared, so the id must match while the upper half holds
        // either an inline size or the extended marker.
        if ((65535 & mSize) != 20293) {
            String hexHeader = Integer.toHexString(mSize);
            throw new ParseException((new StringBuilder(25 + String.valueOf(hexHeader).length())).append("Expected object header. Got 0x").append(hexHeader).toString(), parcel);
        } else {
            int end = size + start;
            // An end below start catches a negative or overflowed size, and an end beyond dataSize
            // catches a size longer than the parcel. The returned end is the value checkReadEnd
            // expects.
            if(end >= start && end <= parcel.dataSize()) {
                return end;
            } else {
                throw new ParseException((new StringBuilder(54)).append("Size read is invalid start=").append(start).append(" end=").append(end).toString(), parcel);
            }
        }
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // Fixed-size fields must declare exactly 4 bytes, or a ParseException is thrown. Any
        // nonzero int reads back as true.
        checkHeaderSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int readInt(Parcel parcel, int header) {
        checkHeaderSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        // Longs must declare exactly 8 bytes.
        checkHeaderSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int mSize, Parcelable.Creator<T> creator) {
        // The position just after the size is kept so that the read can jump to start + size
        // afterwards, skipping any bytes the creator left unread. A zero size means null was
        // written.
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        if(size == 0) {
            return null;
        } else {
            T result = creator.createFromParcel(parcel);
            parcel.setDataPosition(start + size);
            return result;
        }
    }

    public static String readString(Parcel parcel, int mSize) {
        // Uses the same size-then-jump pattern as readParcelable, and a zero size gives null.
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        if(size == 0) {
            return null;
        } else {
            String result = parcel.readString();
            parcel.setDataPosition(start + size);
            return result;
        }
    }

    public static String[] readStringArray(Parcel parcel, int mSize) {
        // Uses the same size-then-jump pattern; a zero size gives null instead of an empty array.
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        if(size == 0) {
            return null;
        } else {
            String[] result = parcel.createStringArray();
            parcel.setDataPosition(start + size);
            return result;
        }
    }

    public static <T> T[] readTypedArray(Parcel parcel, int mSize, Parcelable.Creator<T> creator) {
        // Uses the same size-then-jump pattern; the creator builds each element that
        // createTypedArray finds.
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        if(size == 0) {
            return null;
        } else {
            T[] result = parcel.createTypedArray(creator);
            parcel.setDataPosition(start + size);
            return result;
        }
    }

    public static void skipField(Parcel parcel, int mSize) {
        // Moves past a field's contents without reading them, using only its declared size.
        int size = readSize(parcel, mSize);
        int start = parcel.dataPosition();
        parcel.setDataPosition(start + size);
    }

    public static int readSize(Parcel parcel, int mSize) {
        // The low 16 bits of a header hold the field id and the high 16 bits the size. If the high
        // half is all ones, the real size follows as its own int and is read here, moving the
        // parcel. Example: 0x00080003 gives 8 with no extra read, while 0xFFFF0003 reads the next
        // int.
        return ((mSize & -65536) != -65536) ? (mSize >> 16) & '\uffff' : parcel.readInt();
    }

    public static <T> T callWithLaxThreadPolicy(Callable<T> callable) throws Exception {
        // StrictMode is relaxed only for this call. The finally block restores the previous policy
        // even when the callable throws, and the callable's exception passes through.
        StrictMode.ThreadPolicy currentPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return callable.call();
        } finally {
            StrictMode.setThreadPolicy(currentPolicy);
        }
    }

    public static int writeHeaderPlaceholder(Parcel parcel, int header) {
        // The all-ones high half marks the extended form, and the 0 is a length slot that
        // endHeader overwrites. The returned position is just after that slot, where the content
        // starts.
        parcel.writeInt(-65536 | header);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int header, int mSize) {
        // Sizes of 0xFFFF or more use the extended form, so an inline size never equals the
        // all-ones marker that readSize looks for. Example: id 2 with size 4 gives the single int
        // 0x00040002.
        if(mSize >= '\uffff') {
            parcel.writeInt(-65536 | header);
            parcel.writeInt(mSize);
        } else {
            parcel.writeInt(header | (mSize << 16));
        }

    }

    public static void endHeader(Parcel parcel, int start) {
        // Example: if content began at 108 and ends at 140, 32 is written at 104, the slot left by
        // writeHeaderPlaceholder. The position then returns to 140 so writing continues after the
        // field.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static <T extends Parcelable> void writeParcelableWithSize(Parcel parcel, T object,
                                                                      int parcelableFlags) {
        // Writes a 1 as a slot, then the object, then replaces the slot with the number of bytes
        // the object wrote, measured from just after the slot, and moves back to the end.
        int start = parcel.dataPosition();
        parcel.writeInt(1);
        int start2 = parcel.dataPosition();
        object.writeToParcel(parcel, parcelableFlags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start2);
        parcel.setDataPosition(end);
    }
}
