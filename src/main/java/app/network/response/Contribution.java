package app.network.response;

/**
 * Server-side contribution returned by CollectionApi.uploadMedia.
 */
public class Contribution {
}
