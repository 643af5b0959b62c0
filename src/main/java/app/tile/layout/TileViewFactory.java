package app.tile.layout;

import android.content.Context;

import app.functional.Converter;
import app.ui.banner.BannerKind;
import app.ui.banner.view.BannerView;
import app.ui.banner.view.ImageBannerView;

public class TileViewFactory implements Converter {
  public final Context context;

  public TileViewFactory(Context context) {
    this.context = context;
  }

  @Override
  public Object convert(Object input) {
    BannerKind kind = (BannerKind)input;
    // Only LINK and TOUR have views, and every other kind reaches the exception below. A null
    // kind throws NullPointerException at the switch.
    switch (kind) {
      case LINK: {
        return new BannerView(context);
      }
      case TOUR: {
        return new ImageBannerView(context);
      }
    }

    throw new RuntimeException("Tile view not implemented for " + kind.name());
  }
}
