package app.network.request;

import java.util.List;

/**
 * Body for updateContributions, which uses the same PUT endpoint as updateCollection.
 */
public class ContributionBatchRequest {

  public ContributionBatchRequest(Params params, ContributionBatchRequestAccess access) {
  }

  public static class Params {

    public String name = "";
    public List<MediaPart> contributions;
  }
}
