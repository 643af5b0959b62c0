/*
 * Tag handler that ignores every unknown HTML tag, leaving the text output untouched.
 */
package app.core.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class NoOpTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

    }
}
