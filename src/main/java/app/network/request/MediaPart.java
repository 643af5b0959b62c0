/*
 * Immutable pair of a media path and its timestamp for batch requests.
 */
package app.network.request;

public class MediaPart {

  public final String path;
  public final Long timestamp;

  public MediaPart(String path, Long timestamp) { this.path = path; this.timestamp = timestamp; }
}
