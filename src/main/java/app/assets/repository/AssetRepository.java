/*
 * Serves inventory items from an asset store as Rx observables. A search first asks a metadata
 * repository for the language of the query string, then fetches the assets for that query id and
 * language and converts each emitted asset into items. Loading keeps only assets whose target type
 * is INVENTORY and that also pass the injected predicate, then converts each survivor on its own.
 * The result therefore emits one item list per asset, not one combined list.
 */
package app.assets.repository;

import app.asset.AssetDefinition;
import app.asset.TargetType;
import app.data.remote.InventoryService;
import data.repo.MetadataRepository;
import app.data2.MediaAssetConverter;
import app.functional.Predicate;
import app.functional.Supplier;
import app.model.feature.Item;
import rx.functions.Func1;
import rx.Observable;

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
  public Observable<List<Item>> searchInventory(final String query) {
    // The supplier is asked for a metadata repository on every search. The asset stream starts
    // only after the language lookup emits, and an error there ends the search with that error.
    Observable inventory = languageProvider.get()
        .getLanguage(query)
        .flatMapObservable(new Func1<String, Observable<List<Item>>>() {
          @Override
          public Observable<List<Item>> call(String language) {
            return assets.getAssetsByIdAndLang(query, language)
                .map(new AssetPrintingMapper(this));
          }
        });
    // Lift the search result through the switchIfEmpty operator
    return inventory.switchIfEmpty(Observable.empty());
  }

  @Override
  public Observable<List<Item>> loadInventory() {
    return assets.getAssets()
        .filter(new Func1<AssetDefinition, Boolean>() {
          @Override
          public Boolean call(AssetDefinition boxAsset) {
            // Assets of any other target type are dropped here, before the injected predicate sees
            // them.
            return boxAsset.getTargetType() == TargetType.INVENTORY;
          }
        })
        .filter(new Func1<AssetDefinition, Boolean>() {
          @Override
          public Boolean call(AssetDefinition boxAsset) {
            // The predicate field is not final and is read each time an asset arrives. A
            // reassignment therefore also affects loads that are already subscribed.
            return inventoryMapper.test(boxAsset);
          }
        })
        .map(new Func1<AssetDefinition, List<Item>>() {
          @Override
          public List<Item> call(AssetDefinition boxAsset) {
            return new MediaAssetConverter().convert(boxAsset);
          }
        });
  }
}
