/*
 * Server view of a collection with its objects and contributions; the sync callbacks compare these
 * lists against local records.
 */
package app.network.response;

import java.util.List;

public class Collection2 {

  public String id;
  public String title;
  public String description;
  public String tag;
  public Long creationDate;
  public List<WzObject> objects;
  public List<Contribution> contributions;
}
