package app.assets.repository;

import app.asset.AssetDefinition;
import app.data2.MediaAssetConverter;
import app.model.feature.Item;
import i.b0.e_2;

public class AssetPrintingMapper implements e_2<AssetDefinition, Item> {
  public AssetPrintingMapper(e_2<?, ?> function) {
  }

  @Override
  public Item call(AssetDefinition assetDefinition) {
    // Every conversion writes the asset id to standard output as a side effect.
    System.out.println(assetDefinition.getAssetId());
    return new MediaAssetConverter().convert(assetDefinition);
  }
}
