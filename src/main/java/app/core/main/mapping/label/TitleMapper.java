package app.core.main.mapping.label;

import app.functional.Converter;
import app.model.screen.Orientation;
import app.model3.Creator;

// Content -> the orientation the browser requests for it; content carries none, so rotation stays free
public class TitleMapper implements Converter<Creator, Orientation> {

    @Override
    public Orientation convert(Creator content) {
        return Orientation.DEFAULT;
    }
}
