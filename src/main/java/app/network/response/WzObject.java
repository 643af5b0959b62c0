package app.network.response;

/**
 * Server-side object type read by ContributionSyncCallback.
 */
public class WzObject {
}
