/*
 * Sorts panel JSON objects in ascending index order for PanelParser.
 */
package app.sort;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;

// Orders panels by their numeric "index"; a missing or non-numeric index counts as 0.
public class PanelIndexComparator implements Comparator<JsonObject>
{
    @Override
    public int compare(JsonObject first, JsonObject second) {
        JsonElement firstIndex = first.get("index");
        JsonElement secondIndex = second.get("index");
        // getAsInt truncates a fractional index, so 2.7 sorts as 2; a string "3" is not a number
        // and counts as 0.
        int firstValue = (firstIndex != null && firstIndex instanceof JsonPrimitive && firstIndex.getAsJsonPrimitive().isNumber()) ? firstIndex.getAsInt() : 0;
        int secondValue = (secondIndex != null && secondIndex instanceof JsonPrimitive && secondIndex.getAsJsonPrimitive().isNumber()) ? secondIndex.getAsInt() : 0;
        // Comparing instead of subtracting avoids int overflow with extreme indexes; for example,
        // index 3 against a missing index compares 3 with 0 and returns 1.
        if (firstValue < secondValue) {
            return -1;
        }
        if (firstValue != secondValue) {
            return 1;
        }
        return 0;
    }
}
