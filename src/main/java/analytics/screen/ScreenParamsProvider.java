/*
 * Activities that implement this add their own parameters to screen events.
 */
package analytics.screen;

public interface ScreenParamsProvider {

    String[] getTrackingParams();

}
