/*
 * Rx function that takes a node id string, fetches that node through the repository's tourApi and
 * emits the resulting Single as an Observable.
 */
package app.poi.query;

public class PoiQuery implements rx.functions.Func1 {
    public final TourRepository repository;

    public PoiQuery(TourRepository repository) {
        this.repository = repository;
    }

    @Override
    public Object call(Object value) {
        return repository.tourApi.getNode(
                (String) value
        ).toObservable();
    }
}
