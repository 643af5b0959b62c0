package app.assets.repository;

import app.asset.AssetDefinition;
import app.asset.TargetType;
import app.data.remote.InventoryService;
import data.repo.MetadataRepository;
import app.data2.MediaAssetConverter;
import app.functional.Predicate;
import app.functional.Supplier;
import app.model.feature.Item;
import i.b0.e_2;
import i.c0.a.i0;
import i.c0.a.p;
import i.m;

import java.util.List;

public class AssetRepository implements InventoryService {
  public final app.asset.repository.AssetRepository assets;
  public final Supplier<MetadataRepository> languageProvider;
  public Predicate<AssetDefinition> inventoryMapper;

  public AssetRepository(
      app.asset.repository.AssetRepository assets,
      Supplier<MetadataRepository> languageProvider,
      Predicate<AssetDefinition> inventoryMapper,
      Predicate<AssetDefinition> appAssetFilter) {
    this.assets = assets;
    this.languageProvider = languageProvider;
    this.inventoryMapper = inventoryMapper;
  }

  @Override
  public m<List<Item>> searchInventory(final String query) {
    m inventory = languageProvider.get()
        .getLanguage(query)
        .e(new e_2<String, m<List<Item>>>() {
          @Override
          public m<List<Item>> call(String language) {
            // The query string serves as the asset id, paired with the language resolved for it.
            return assets.getAssetsByIdAndLang(query, language)
                .n(new AssetPrintingMapper(this));
          }
        });
    // Lift the search result through the i0 operator
    i0 operator = new i0<>(i.c0.a.e_2.d);
    return m.d(new p<>(inventory.c, operator));
  }

  @Override
  public m<List<Item>> loadInventory() {
    // Assets must target INVENTORY and pass inventoryMapper, and each survivor becomes an Item
    // through a fresh MediaAssetConverter.
    return assets.getAssets()
        .i(new e_2<AssetDefinition, Boolean>() {
          @Override
          public Boolean call(AssetDefinition boxAsset) {
            return boxAsset.getTargetType() == TargetType.INVENTORY;
          }
        })
        .i(new e_2<AssetDefinition, Boolean>() {
          @Override
          public Boolean call(AssetDefinition boxAsset) {
            // inventoryMapper is a mutable field read at call time, so a reassignment affects
            // later evaluations.
            return inventoryMapper.test(boxAsset);
          }
        })
        .n(new e_2<AssetDefinition, Item>() {
          @Override
          public Item call(AssetDefinition boxAsset) {
            return new MediaAssetConverter().convert(boxAsset);
          }
        });
  }
}
