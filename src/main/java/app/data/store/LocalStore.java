/*
 * Maps between local identifiers and server API identifiers for collections, contributions and
 * collection items.
 */
package app.data.store;

public interface LocalStore {
    String findLocalId(String remoteId);

    void setApiId(String localId, String serverId);

    String getApiId(String localId);

    String getContributionApiId(String contributionId);

    String getItemApiId(String collectionId, String nodeId);
}
