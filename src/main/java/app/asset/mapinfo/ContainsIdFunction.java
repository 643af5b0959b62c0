/*
 * Rx function that answers whether any region in a list has a source title equal to the given id,
 * returning a boxed Boolean.
 */
package app.asset.mapinfo;

import app.model.map.Region2;
import rx.functions.Func1;

import java.util.List;

public class ContainsIdFunction implements Func1 {
    public final String id;

    public ContainsIdFunction(MapInfoRepository mapInfoRepository, String id) {
        this.id = id;
    }

    @Override
    public Object call(Object poiList) {
        for (Region2 mapArea : (List<Region2>) poiList) {
            if (mapArea.source.title.equals(id)) {
                return Boolean.TRUE;
            }
        }
        // An empty list gives FALSE.
        return Boolean.FALSE;
    }
}
