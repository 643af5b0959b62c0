/*
 * Maps one asset definition to its list of items using a new MediaAssetConverter per call, first
 * printing the asset id to standard output.
 */
package app.assets.repository;

import app.asset.AssetDefinition;
import app.data2.MediaAssetConverter;
import app.model.feature.Item;
import rx.functions.Func1;

import java.util.List;

public class AssetPrintingMapper implements Func1<AssetDefinition, List<Item>> {
  public AssetPrintingMapper(Func1<?, ?> function) {
  }

  @Override
  public List<Item> call(AssetDefinition assetDefinition) {
    System.out.println(assetDefinition.getAssetId());
    return new MediaAssetConverter().convert(assetDefinition);
  }
}
