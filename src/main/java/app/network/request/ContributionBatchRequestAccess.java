package app.network.request;

/**
 * Type of ContributionBatchRequest's second constructor argument; it has no members and callers
 * pass null.
 */
public class ContributionBatchRequestAccess {
}
