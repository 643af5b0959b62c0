package app.data2;

import app.asset.AssetDefinition;
import app.asset.RemoteFile;
import app.functional.Converter;
import app.model.feature.Address;
import app.model.feature.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts an {@link AssetDefinition} into a list of {@link Item Items}.
 * <p>
 * Each {@link RemoteFile} included in the {@link AssetDefinition}, the main
 * file included, is taken as a version (transformation) of the item
 * identified by the asset id of the definition.
 */
public class MediaAssetConverter
    implements Converter<AssetDefinition, List<Item>>
{

    @Override
    public List<Item> convert(AssetDefinition definition)
    {
        // Use a map and list as combined representation for a
        // collection of backing builders and a collection of
        // element-identifiers. The map and list assure that
        // files with equal identifiers will be combined
        // properly.

        Map<String, Item.ItemBuilder> builders = new HashMap<>();
        List<String> identifiers = new ArrayList<>();

        // The main file is processed after all transformed files.
        List<RemoteFile> files = new ArrayList<>(definition.getTransformedFiles());
        files.add(definition.getMainFile());

        for (RemoteFile file : files)
        {
            long size = file.getSize();
            String usage = definition.getUsage();
            String assetId = definition.getAssetId();

            String mimeType = file.getFormat();
            String md5 = file.getMd5();
            String path = file.getPath();
            String transformation = file.getLabel();

            String uri = file.getUrl();
            // Only http and https URLs are kept as external URIs; any other scheme becomes null,
            // and a null URL stays null.
            if (uri != null && !uri.startsWith("http://") && !uri.startsWith("https://")) {
                uri = null;
            }

            // Files without asset id, md5 or path are skipped
            if (assetId == null || md5 == null || path == null) {
                // The asset id comes from the definition, so a null asset id skips every file and
                // the result is empty.
                continue;
            }

            // The key depends only on the asset id, so all files of one definition share one
            // builder and the result holds at most one item; asset "a1" gives key "a1-".
            String identifier = assetId + "-" + "";
            if (!builders.containsKey(identifier))
            {
                // The list records first-insertion order, which the HashMap does not keep.
                identifiers.add(identifier);

                Item.ItemBuilder builder = new Item.ItemBuilder();
                builder.setIdentifier(assetId);
                builder.setTitle(null);
                builder.setSubject(null);
                builder.setDescription(null);
                builder.setUsage(usage);

                builders.put(identifier, builder);
            }

            // Address represents a specific version of item

            Address.AddressBuilder addressBuilder = new Address.AddressBuilder();
            addressBuilder.setMimeType(mimeType);
            addressBuilder.setMd5(md5);
            addressBuilder.setPath(path);
            addressBuilder.setExternalUri(uri);
            addressBuilder.setSize(size);
            addressBuilder.setTransformation(transformation);
            addressBuilder.setExtra(null);

            Address address = addressBuilder.build();

            // A file labelled "original" becomes the item's original; every other label, including
            // null, is added as an extra address.
            if ("original".equals(address.transformation))
            {
                //noinspection ConstantConditions
                builders.get(identifier).setOriginal(address);
            }
            else {
                //noinspection ConstantConditions
                builders.get(identifier).addAddress(address);
            }
        }

        // Build all entities, use the matching list of identifiers to
        // preserve the order of the collection

        List<Item> entities = new ArrayList<>();
        for (String identifier : identifiers)
        {
            //noinspection ConstantConditions
            Item entity = builders.get(identifier).build();
            entities.add(entity);
        }

        return entities;
    }
}
