/*
 * Server record of one contribution: id, media URL, mime type and creation date.
 */
package app.network.response;

public class Contribution {

  public String id;
  public String url;
  public String mimeType;
  public Long creationDate;
}
