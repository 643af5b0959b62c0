package app.route.mapping;

import app.functional.Converter;

import app.view.compat.AppUtils;

public class StringNormalizer implements Converter {

    @Override
    public Object convert(Object input) {
        final String output = (String) input;
        // The result has leading and trailing whitespace trimmed after fromHtmlTrimmed.
        return AppUtils.fromHtmlTrimmed(output)
                .toString()
                .trim();
    }
}
