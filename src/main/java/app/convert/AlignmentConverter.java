/*
 * Turns an alignment into an Android gravity by the constant's position in its enum, and centres
 * vertically in every case.
 */
package app.convert;

import android.view.Gravity;

import app.functional.Converter;
import app.layout2.Alignment;

public class AlignmentConverter implements Converter<Alignment, Integer> {

    // Maps the alignment by its declaration position to a gravity.
    @Override
    public Integer convert(Alignment from) {
        // Reordering the Alignment constants changes the result; position 0 and any position past
        // 2 both give left.
        switch (from.ordinal()) {
            case 1:
                return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            case 2:
                return Gravity.CENTER;
            default:
                return Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
    }
}
