/*
 * URI-style prefixes that mark target references; WZSCHEMES holds them in the order
 * TargetListConverter tries them.
 */
package app.update.step;

import java.util.Arrays;
import java.util.List;

public class SchemeConstants {

    public static final String WZSCHEME_SETTINGS = "wzsetting://";
    public static final String WZSCHEME_INVENTORY = "wzinventory://";
    public static final String WZSCHEME_TOUR = "wztour://";
    public static final List<String> WZSCHEMES = Arrays.asList(WZSCHEME_SETTINGS, WZSCHEME_INVENTORY, WZSCHEME_TOUR);
}
