/*
 * Static helpers in three groups. The first builds styled text. The second reads and copies the
 * rules-engine and filter extras carried on Intents. The third holds small utilities, among them
 * ASM bytecode helpers and a lazily cached osmdroid configuration. The two text stylers read the
 * same Spacing fields: one applies them as spans over part of a SpannableStringBuilder, the other
 * as properties of a whole TextView. copyIntentExtras decodes the filter with parseFilter and
 * writes it back under the same keys parseFilter reads. The only shared state is sharedInstance.
 */
package app.util2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import e.a.b.t.config.PageResult;
import app.data2.StringToEnumSetConverter;
import app.layout2.Spacing;
import app.model3.PlaceType;
import app.model.unit.UnitRef;
import app.model.unit.UnitType;
import app.text.span.FontSpan;
import app.ui.common.font.FontStyle;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppUtils{
    /**
     * Cache filled by getSharedInstance; because it is public, a direct assignment replaces what
     * later lookups return.
     */
    public static IConfigurationProvider sharedInstance;

    /**
     * Appends text and styles only the appended range, so earlier contents of sb keep their spans.
     * Null or empty text leaves sb untouched and returns it as given. A null fontStyle falls back
     * to PARAGRAPH, and a null style applies only the font span.
     */
    public static SpannableStringBuilder appendStyledText(SpannableStringBuilder sb, CharSequence text, Spacing style, FontStyle fontStyle, boolean insertNewLine) {
        if(fontStyle == null) {
            fontStyle = FontStyle.PARAGRAPH;
        }

        if(text != null && text.length() > 0) {
            // The newline only separates pieces: an empty builder never starts with one, whatever
            // insertNewLine says.
            if((sb.length() > 0) && (insertNewLine)) {
                sb.append("\n");
            }

            // start and end are taken after the separator, so every span below covers exactly the
            // new text. For sb "Title" plus a newline and text "Body", start is 6 and end is 10.
            int start = sb.length();
            int end = start + text.length();
            // expandVertical is rendered by upper-casing the string itself. Locale.ROOT keeps the
            // result independent of the device language.
            boolean capitalize = (style != null) && (style.expandVertical);
            sb.append(capitalize ? text.toString().toUpperCase(Locale.ROOT) : text);
            // INCLUSIVE_EXCLUSIVE lets text inserted at start join the span while text appended
            // after end does not, so the next appended piece does not inherit this styling.
            sb.setSpan(new FontSpan(fontStyle.fontKey), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if((style != null) && (style.expandHorizontal)) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if(style != null){
                // Only LEFT, RIGHT and CENTER add an AlignmentSpan, and any other value adds none.
                // LEFT maps to ALIGN_NORMAL and RIGHT to ALIGN_OPPOSITE, which follow the text
                // direction.
                switch(style.alignment) {
                    case LEFT:
                        sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;

                    case RIGHT:
                        sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;

                    case CENTER:
                        sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                }
            }

            // weight is applied as the foreground color value, and only when it is set.
            if((style != null) && (style.weight != null)) {
                sb.setSpan(new ForegroundColorSpan(style.weight), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        return sb;
    }

    /**
     * A missing extra reads as false.
     */
    public static boolean getGpsState(Intent intent){
        return intent.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false);
    }

    public static void setClickListenerAll(View.OnClickListener listener, View... views){
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Returns null both for a null or empty list and when the first element itself is null, so
     * callers cannot tell these cases apart.
     */
    public static <E> E firstOrNull(List<E> result) {
        if(result == null || result.isEmpty()){
            return null;
        }else {
            return result.get(0);
        }
    }

    public static String getAssetId(Intent intent){
        return intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID");
    }

    /**
     * Every slot holds a fresh Label instead of null. Length 0 gives an empty array, and a negative
     * length throws NegativeArraySizeException.
     */
    public static Label[] newNodeArray(int length){
        Label[] output = new Label[length];
        for(int k=0; k< length; k++) {
            output[k] = new Label();
        }
        return output;
    }

    /**
     * Prefixes get and upper-cases the first character only if it is ASCII a to z, by subtracting
     * 32. For "name" this gives "getName", while "_id" gives "get_id". An empty name throws
     * StringIndexOutOfBoundsException at charAt(0).
     */
    public static String toGetterName(String memberName){
        int prefixLength = 3;
        int length = memberName.length();
        char[] mangledChars = new char[length+prefixLength];

        mangledChars[0] = 'g';
        mangledChars[1] = 'e';
        mangledChars[2] = 't';

        int initialCharacter = memberName.charAt(0);

        if(initialCharacter >= 'a' && initialCharacter <= 'z') {
            initialCharacter -= 32;
        }

        mangledChars[prefixLength] = ((char) initialCharacter);

        for(int k=1; k<length; k++) {
            mangledChars[(k+prefixLength)] = memberName.charAt(k);
        }

        return new String(mangledChars);
    }

    // Emits a static valueOf call (opcode 184) that boxes a primitive of the given sort.
    public static void emitBoxing(MethodVisitor visitor, Type type){
        // The case numbers are ASM Type sorts from BOOLEAN (1) to DOUBLE (8), each matched with
        // its wrapper's valueOf descriptor. Other sorts, such as void, arrays or objects, fall
        // through and emit nothing.
        switch(type.getSort()) {
            case 1: {
                visitor.visitMethodInsn(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;");
                break;
            }

            case 2: {
                visitor.visitMethodInsn(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;");
                break;
            }

            case 3: {
                visitor.visitMethodInsn(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;");
                break;
            }

            case 4: {
                visitor.visitMethodInsn(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;");
                break;
            }

            case 5: {
                visitor.visitMethodInsn(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;");
                break;
            }

            case 6: {
                visitor.visitMethodInsn(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;");
                break;
            }

            case 7: {
                visitor.visitMethodInsn(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;");
                break;
            }

            case 8: {
                visitor.visitMethodInsn(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;");
                break;
            }
        }
    }

    /**
     * synchronized ensures that concurrent first calls perform the lookup only once. Later calls
     * return the cached osmdroid Configuration instance.
     */
    public static synchronized IConfigurationProvider getSharedInstance() {
        if(sharedInstance == null) {
            sharedInstance = Configuration.getInstance();
            return sharedInstance;
        }else {
            return sharedInstance;
        }
    }

    /**
     * Whole-view counterpart of the span styling, and a null spacing changes nothing. Bold keeps
     * the current typeface family. expandVertical uses setAllCaps, so the stored text keeps its
     * case.
     */
    public static void applyTextStyle(TextView textView, Spacing spacing){
        if(spacing != null){
            if(spacing.expandHorizontal) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            }

            if(spacing.expandVertical) {
                textView.setAllCaps(true);
            }

            if(spacing.weight != null) {
                textView.setTextColor(spacing.weight);
            }

            // Unlike appendStyledText, every alignment other than RIGHT and CENTER, LEFT included,
            // falls to the left-aligned default. The left and right cases also center the text
            // vertically.
            switch(spacing.alignment) {
                case RIGHT:
                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;

                case CENTER:
                    textView.setGravity(Gravity.CENTER);
                    break;

                default:
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
            }
        }
    }

    public static String getTourId(Intent intent){
        return intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID");
    }

    public static SpannableStringBuilder createStyledText(CharSequence text, Spacing style, FontStyle fontStyle) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The builder is new and empty, so passing true never adds a leading newline.
        return appendStyledText(sb, text, style, fontStyle, true);
    }

    /**
     * Replaces only the first placeholder. Lowercase %s is searched first, and %S only if no %s
     * exists, so "%S and %s" with "x" becomes "%S and x". Text with neither placeholder is
     * returned unchanged, wrapped in a builder.
     */
    public static CharSequence formatWithPlaceholder(String text, CharSequence substitution) {
        int start = text.indexOf("%s");
        start = start > -1 ? start : text.indexOf("%S");
        SpannableStringBuilder output = new SpannableStringBuilder();
        output.append(text);
        if(start > -1) {
            output.replace(start, start + 2, substitution);
        }

        return output;
    }

    public static boolean isHomeIntent(Intent intent){
        return "home".equals(intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME"));
    }

    /**
     * A null action counts as not a bookmark; only the list, map and detail bookmark launch
     * actions match.
     */
    public static boolean isBookmarkIntent(Intent intent) {
        String str = intent.getAction();
        return (str != null) &&
            (
                (str.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_LIST")) ||
                    (str.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_MAP")) ||
                    (str.equals("io.calvaza.android.rulesengine.intent.action.LAUNCH_BOOKMARK_DETAIL"))

            );
    }

    public static String getQueueIdentifier(Intent intent){
        return intent.getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");
    }

    /**
     * Overwrites the target's POI id, tour id and GPS flag with the source's values, writing null
     * or false when the source lacks them. The filter goes through parseFilter and is written back
     * under the same three filter keys, with PlaceType items turned back into their value strings.
     * Returns target so calls can be chained.
     */
    public static Intent copyIntentExtras(Intent target, Intent source){
        target.putExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID", source.getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        target.putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", source.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        target.putExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", source.getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false));
        PageResult filter = parseFilter(source);
        ArrayList<String> facetNames = new ArrayList<>();

        for(Iterator<PlaceType> it = filter.items.iterator(); it.hasNext();) {
            PlaceType placeAspectType = it.next();
            facetNames.add(placeAspectType.value);
        }

        target.putExtra("io.calvaza.app.intent.extra.FILTER_IS_ROOT", filter.enabled)
            .putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_TAGS", new ArrayList<String>(filter.names))
            .putStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_ASPECTS", facetNames);

        return target;
    }

    /**
     * When the tag or aspect list is missing, the builder keeps its own value for that field.
     * Present lists are copied, so later changes to the Intent's lists do not reach the
     * PageResult.
     */
    public static PageResult parseFilter(Intent intent) {
        PageResult.Builder filter = new PageResult.Builder();
        filter.enabled = intent.getBooleanExtra("io.calvaza.app.intent.extra.FILTER_IS_ROOT", false);
        ArrayList<String> tags = intent.getStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_TAGS");
        if(tags != null){
            filter.names = new ArrayList<>(tags);
        }

        Set<PlaceType> items = new StringToEnumSetConverter().convert(intent.getStringArrayListExtra("io.calvaza.app.intent.extra.FILTER_ASPECTS"));
        if(items != null){
            filter.items = new ArrayList<>(items);
        }

        return new PageResult(filter);
    }

    public static String getPoiId(Intent intent){
        return intent.getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID");
    }

    /**
     * Any exception is printed and yields null. A null or malformed URL, an unreachable host and
     * content that is not an InputStream all end this way. The finally block closes the stream on
     * every path, including the early return when getContent gives null.
     */
    public static Bitmap loadBitmapFromUrl(String urlString){
        InputStream bitmapInput1 = null;
        Bitmap bitmap = null;
        try{
            URL url = new URL(urlString);
            bitmapInput1 = (InputStream)url.getContent();
            if (bitmapInput1 == null) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream(bitmapInput1);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            app.view.compat.AppUtils.closeQuietly(bitmapInput1);
        }
        return bitmap;
    }


    /**
     * Bookmark launch actions yield an unlabelled UNIT_BOOKMARK. Any other Intent becomes a
     * UNIT_TOUR labelled with the TOUR_ID extra, which is null when that extra is missing.
     */
    public static UnitRef parseUnit(Intent intent) {
        UnitRef unit = null;
        if (isBookmarkIntent(intent)) {
            UnitRef.Builder builder = new UnitRef.Builder();
            builder.unitType = UnitType.UNIT_BOOKMARK;
            unit = new UnitRef(builder);
        } else {
            String tourId = getTourId(intent);
            UnitRef.Builder builder = new UnitRef.Builder();
            builder.unitType = UnitType.UNIT_TOUR;
            builder.label = tourId;
            unit = new UnitRef(builder);
        }
        return unit;
    }

}
