/*
 * Combines three emitted values, in order a Boolean flag, an Article and a list of relationships,
 * into one PoiListData.DetailBundle by casting each argument.
 */
package app.poi.browse;

import app.model3.Article;

import java.util.List;

public class DetailBundleFactory implements rx.functions.Func3 {

    public DetailBundleFactory(PoiListData listData) {
    }

    @Override
    public Object call(Object o, Object o1, Object o2) {
        Boolean flagged = (Boolean) o;
        Article detail = (Article) o1;
        List pois = (List) o2;
        return new PoiListData.DetailBundle(flagged, detail, pois);
    }
}
