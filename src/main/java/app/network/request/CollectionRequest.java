/*
 * Request body wrapping one collection's id, title, description and creation date, as sent by
 * updateCollection.
 */
package app.network.request;

public class CollectionRequest {

  public final CollectionInfo collection;

  public CollectionRequest(CollectionInfo collectionInfo, CollectionRequestAccess access) { this.collection = collectionInfo; }

  public static class CollectionInfo {

    public String id;
    public String title;
    public String description;
    public Long creationDate;
  }
}
