/*
 * Body for updateContributions: a name, empty by default, and a list of media paths with
 * timestamps.
 */
package app.network.request;

import java.util.List;

public class ContributionBatchRequest {

  public final Params params;

  public ContributionBatchRequest(Params params, ContributionBatchRequestAccess access) {
    this.params = params;
  }

  public static class Params {

    public String name = "";
    public List<MediaPart> contributions;
  }
}
