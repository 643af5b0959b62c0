package app.network.request;

/**
 * Entry type listed in ContributionBatchRequest.Params.contributions.
 */
public class MediaPart {

  public MediaPart(String path, Long timestamp) {}
}
