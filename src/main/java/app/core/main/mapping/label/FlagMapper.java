package app.core.main.mapping.label;

import app.functional.Converter;
import app.model3.Creator;

// Content -> whether the browser hides its header for it; content carries no such flag, so the header stays
public class FlagMapper implements Converter<Creator, Boolean> {

    @Override
    public Boolean convert(Creator content) {
        return Boolean.FALSE;
    }
}
