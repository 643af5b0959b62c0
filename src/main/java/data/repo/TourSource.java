/*
 * Interface with no methods; TransformedAssetDb implements it.
 */
package data.repo;

public interface TourSource {

}
