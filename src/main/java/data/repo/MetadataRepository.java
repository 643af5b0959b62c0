package data.repo;

import app.model2.Details;
import app.model2.Label;
import app.model2.Listing;
import app.model2.Point3;

import rx.Single;

import java.util.List;

/**
 * Node lookups keyed by pid. Every method returns its result wrapped in a Single rather than as a plain
 * value.
 */
public interface MetadataRepository {

    Single<List<Details>> getChildren(String pid);

    Single<List<Listing>> getRelations(final String parentPid, final String language);

    Single<List<Label>> getBeacons(final String pid);

    Single<List<String>> getTourIds(final String language);

    Single<Details> getNode(final String pid);


    Single<String> getGoogleId(String nodePid);

    Single<Boolean> hasParent(String tour, String node);

    Single<String> getLanguage(String pid);

    Single<List<Point3>> getGeodata(String pid);

    Single<String> findNodeIdByIdentifier(String identifier, String tour, String language);
}
