package app.converters;

import app.layout.PanelParser;
import app.functional.Converter;
import app.map.AppBootstrap;
import e.a.a.map.cache.DefaultProvider;
import e.a.a.map.cache.FileCacheProvider;
import e.a.b.t.file.FileLoader;
import app.model.map.MapSource;
import app.model.map.Provider;

public class MapBackgroundConverter implements Converter {
  public final FileLoader tileSource;
  public final int backgroundColor;

  public MapBackgroundConverter(FileLoader tileSource) {
    this.tileSource = tileSource;
    // The color is read once at construction, and a missing key falls back to 0; mapController
    // must be a PanelParser or the cast throws.
    Integer backgroundColorInteger = AppBootstrap.mapController.getColor("template.mobile2.maps.map.background.color");
    this.backgroundColor = backgroundColorInteger == null ? 0 : backgroundColorInteger;
  }

  @Override
  public Object convert(Object input) {
    Provider provider = (Provider)input;
    // Only MBTiles sources get a file-backed provider, built from download(url) and the stored
    // color; every other source gets a DefaultProvider.
    return provider.source == MapSource.MAP_MBTILES
        ? new FileCacheProvider(tileSource.download(provider.url), true, backgroundColor)
        : new DefaultProvider();
  }
}
