/*
 * Replaces missing image URLs with a placeholder image URI. The placeholder is resolved once, at
 * construction: the "missing" placeholder key is read first, the general placeholder key is used
 * if that is null, and the result becomes a file URI.
 */
package app.converters;

import app.functional.Converter;
import app.map.AppBootstrap;
import app.view.compat.AppUtils;

public class PlaceholderImageConverter implements Converter {
  public final String placeholderUrl;

  public PlaceholderImageConverter() {
    String placeholderFromCmsKey = AppBootstrap.mapController.getImage("template.mobile2.medias.missing.placeholder.image");
    if (placeholderFromCmsKey == null) {
      placeholderFromCmsKey = AppBootstrap.mapController.getImage("template.mobile2.medias.placeholder.image");
    }
    this.placeholderUrl = AppUtils.toFileUri(placeholderFromCmsKey);
  }

  @Override
  public Object convert(Object input) {
    String url = (String)input;
    // Both null and empty strings count as missing. Any other URL is returned unchanged.
    if (AppUtils.isStringNullOrEmpty(url)) {
      return placeholderUrl;
    } else {
      return url;
    }
  }
}
