package core.sdk.app.mapping.cache;

import app.font.PanelSource;
import app.functional.Converter;
import app.util2.AppUtils;

// Download size in bytes -> the download button label: the text of
// template.mobile2.tours.start.button.download.text.content with its %s replaced by the formatted size
public class TourIdCache implements Converter<Long, String> {
    public final PanelSource panels;
    public final Converter<Long, String> sizeFormatter;

    public TourIdCache(PanelSource panels, Converter<Long, String> sizeFormatter) {
        this.panels = panels;
        this.sizeFormatter = sizeFormatter;
    }

    @Override
    public String convert(Long bytes) {
        String size = sizeFormatter.convert(bytes);
        String text = panels.getString("template.mobile2.tours.start.button.download.text.content");
        return text != null ? AppUtils.formatWithPlaceholder(text, size).toString() : size;
    }
}
