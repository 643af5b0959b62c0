/*
 * Answers configuration queries by key: each value is looked up through ConfigLoader, reduced to
 * text by asText and run through the matching injected converter. getPanels reads an array of
 * panel objects, sorts them by index and turns each complete one into a ViewStyle. A lookup that
 * is missing or not a primitive reaches the converter as null.
 */
package app.layout;

import android.graphics.Typeface;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.font.PanelSource;
import app.functional.Converter;
import app.layout2.Padding;
import app.layout2.Position;
import app.layout2.Spacing;
import app.layout2.ViewStyle;
import app.sort.PanelIndexComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PanelParser implements PanelSource {

    public final Comparator<JsonObject> comparator = new PanelIndexComparator();

    public final ConfigLoader loader;

    public final Converter<String, Integer> colorProvider;

    public final Converter<String, Padding> geometryProvider;

    public final Converter<String, Spacing> textStyleProvider;

    public final Converter<String, String> imageProvider;

    public final Converter<String, Typeface> typefaceProvider;


    public PanelParser(ConfigLoader loader,
                       Converter<String, Integer> colorProvider,
                       Converter<String, Padding> geometryProvider,
                       Converter<String, Spacing> textStyleProvider,
                       Converter<String, String> imageProvider,
                       Converter<String, Typeface> typefaceConverter) {

        this.loader = loader;
        this.colorProvider = colorProvider;
        this.geometryProvider = geometryProvider;
        this.textStyleProvider = textStyleProvider;
        this.imageProvider = imageProvider;
        this.typefaceProvider = typefaceConverter;
    }

    /**
     * Only the exact text "1" enables; "true", "yes" or a missing element all count as off.
     */
    public final boolean isEnabled(JsonElement el) {
        return el != null && "1".equals(el.getAsString());
    }

    @Override
    public Integer getColor(String key) {
        return this.colorProvider.convert(asText(loader.lookup(key)));
    }

    @Override
    public List<ViewStyle> getPanels(String key) {
        List<JsonObject> elements = getSortedElements(key);
        List<ViewStyle> result = new ArrayList<>();
        // Every field is converted before the completeness check, so the converters still run, and
        // may report, for panels that are then skipped.
        for (JsonObject element : elements) {
            String eventString = asText(element.get("link"));
            String image = this.imageProvider.convert(asText(element.get("image")));
            Padding geometry = this.geometryProvider.convert(asText(element.get("geometry")));
            Integer panelColor = this.colorProvider.convert(asText(element.get("panel.color")));
            Spacing titleStyle = this.textStyleProvider.convert(asText(element.get("panel.title.text.style")));
            Spacing subjectStyle = this.textStyleProvider.convert(asText(element.get("panel.subject.text.style")));
            // Panels without geometry, image or link are skipped.
            if (geometry != null && image != null && eventString != null) {
                // The color, the two styles and the title and subject texts may be null here,
                // since only geometry, image and link are required.
                ViewStyle view = new ViewStyle.ViewStyleBuilder()
                        .description(image)
                        .text(eventString)
                        .padding(geometry)
                        .clickable(isEnabled(element.get("panel.activation")))
                        .position(Position.parse(asText(element.get("panel.position"))))
                        .maxLines(panelColor)
                        .tag(asText(element.get("panel.title.text.content")))
                        .margin(titleStyle)
                        .label(asText(element.get("panel.subject.text.content")))
                        .innerMargin(subjectStyle)
                        .build();
                result.add(view);
            }
        }
        return result;
    }

    @Override
    public String getImage(String key) {
        return this.imageProvider.convert(asText(loader.lookup(key)));
    }

    @Override
    public int getInt(String value, int defValue) {
        String intString = asText(loader.lookup(value));
        try {
            // A missing key gives null, and parseInt rejects it with NumberFormatException, so a
            // missing, fractional ("4.5") or out-of-range value yields defValue, while "42" yields
            // 42.
            return Integer.parseInt(intString);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public final List<JsonObject> getSortedElements(String key) {
        List<JsonObject> elements = new ArrayList<>();
        JsonElement element = loader.lookup(key);
        // A missing key or a non-array value gives an empty list, and non-object entries in the
        // array are dropped.
        if (element != null && element instanceof JsonArray) {
            for (JsonElement el : element.getAsJsonArray()) {
                if (el instanceof JsonObject) {
                    elements.add(el.getAsJsonObject());
                }
            }
        }
        // Collections.sort is stable, so panels with equal or absent indexes keep their
        // configuration order.
        Collections.sort(elements, comparator);
        return elements;
    }

    @Override
    public String getString(String key) {
        return asText(loader.lookup(key));
    }

    @Override
    public Spacing getTextStyle(String key) {
        return this.textStyleProvider.convert(asText(loader.lookup(key)));
    }

    public final String asText(JsonElement element) {
        // Strings, numbers and booleans come back as text, while objects, arrays and JSON null
        // give null.
        return element != null && element instanceof JsonPrimitive ? element.getAsString() : null;
    }
}
