/*
 * Groups cursor rows by their "pid" column into one Provider per distinct value, so several rows
 * describing files of the same map yield a single provider. Each row adds one Address to its
 * group's Item builder. A second pass builds the items in first-seen order and turns each into an
 * MBTiles provider whose URL the UriResolver resolves in map scope.
 */
package app.data2;

import android.database.Cursor;

import app.functional.Converter;
import app.media.uri.UriResolver;
import app.model.feature.Address;
import app.model.feature.Item;
import app.model.map.MapSource;
import app.model.map.Provider;
import app.model2.Scope;
import app.view.compat.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts from a Cursor to a list of {@link Provider} objects.
 */
public class CursorMapListConverter
    implements Converter<Cursor, List<Provider>>
{
    public final UriResolver assetMapper;

    public CursorMapListConverter(UriResolver assetMapper)
    {
        this.assetMapper = assetMapper;
    }

    @Override
    public List<Provider> convert(Cursor cursor)
    {
        List<Provider> maps = new ArrayList<>();

        // The map holds one builder per identifier and the list keeps first-seen order, since
        // HashMap iteration order is unrelated to insertion order.
        Map<String, Item.ItemBuilder> providerMap = new HashMap<>();
        List<String> providerIdentifiers = new ArrayList<>();

        // A null cursor gives an empty list. Rows are read forward from the cursor's current
        // position, and the cursor is left open.
        while (cursor != null && cursor.moveToNext()) {
            String identifier = cursor.getString(cursor.getColumnIndex("pid"));
            // A missing pid becomes "", so all rows lacking one merge into a single provider with
            // an empty name.
            identifier = identifier != null ? identifier : "";

            Item.ItemBuilder itemBuilder = providerMap.get(identifier);

            // Title, subject and description are taken only from the first row of each pid; later
            // rows contribute just addresses.
            if (itemBuilder == null)
            {
                providerIdentifiers.add(identifier);

                itemBuilder = new Item.ItemBuilder();

                itemBuilder.setIdentifier(identifier);

                String title = cursor.getString(cursor.getColumnIndex("title"));
                itemBuilder.setTitle((title != null) ? title : "");

                String subject = cursor.getString(cursor.getColumnIndex("subject"));
                itemBuilder.setSubject((subject != null) ? subject : "");

                String description = cursor.getString(cursor.getColumnIndex("description"));
                itemBuilder.setDescription((description != null) ? description : "");

                providerMap.put(identifier, itemBuilder);
            }

            String transformation = cursor.getString(cursor.getColumnIndex("transformation"));
            transformation = transformation != null ? transformation : "";

            String uri = cursor.getString(cursor.getColumnIndex("uri"));
            uri = uri != null ? uri : "";

            Address.AddressBuilder addressBuilder = new Address.AddressBuilder();

            addressBuilder.setTransformation(transformation);

            String md5 = cursor.getString(cursor.getColumnIndex("md5"));
            addressBuilder.setMd5((md5 != null) ? md5 : "");

            String mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
            addressBuilder.setMimeType((mimeType != null) ? mimeType : "");

            String path = cursor.getString(cursor.getColumnIndex("path"));
            addressBuilder.setPath((path != null) ? path : "");

            if (!uri.startsWith("http://") && !uri.startsWith("https://"))
            {
                uri = null;
            }

            addressBuilder.setExternalUri(uri);

            long size = cursor.getLong(cursor.getColumnIndex("size"));
            addressBuilder.setSize(size);

            Address address = addressBuilder.build();

            // Rows with transformation "original" become the item's original address; every other
            // row, including one with an empty transformation, is added as another address.
            if (transformation.equals("original")) {
                itemBuilder.setOriginal(address);
            }
            else {
                itemBuilder.addAddress(address);
            }
        }

        for (String identifier : providerIdentifiers)
        {
            if (providerMap.containsKey(identifier))
            {
                //noinspection ConstantConditions
                Item item = providerMap.get(identifier).build();

                Provider.Builder providerBuilder = new Provider.Builder();
                providerBuilder.setName(identifier);

                String title = item.title;
                title = (title != null) ? title : "";

                // The pid becomes the provider name and the item title becomes its id.
                providerBuilder.setId(title);

                providerBuilder.setSource(MapSource.MAP_MBTILES);

                providerBuilder.setUrl(AppUtils.uriToString(assetMapper.resolve(Scope.MAP, item)));

                maps.add(new Provider(providerBuilder));
            }
        }


        return maps;
    }
}
