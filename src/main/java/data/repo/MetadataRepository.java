package data.repo;

import app.model2.Details;
import app.model2.Label;
import app.model2.Listing;
import app.model2.Point3;

import i.r;

import java.util.List;

/**
 * Node lookups keyed by pid. Every method returns its result wrapped in r rather than as a plain
 * value.
 */
public interface MetadataRepository {

    r<List<Details>> getChildren(String pid);

    r<List<Listing>> getRelations(final String parentPid, final String language);

    r<List<Label>> getBeacons(final String pid);

    r<List<String>> getTourIds(final String language);

    r<Details> getNode(final String pid);


    r<String> getGoogleId(String nodePid);

    r<Boolean> hasParent(String tour, String node);

    r<String> getLanguage(String pid);

    r<List<Point3>> getGeodata(String pid);

    r<String> findNodeIdByIdentifier(String identifier, String tour, String language);
}
