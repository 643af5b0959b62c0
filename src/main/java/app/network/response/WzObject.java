/*
 * Server record of one collection object: id, node id and creation date.
 */
package app.network.response;

public class WzObject {

  public String id;
  public String nodeId;
  public Long creationDate;
}
