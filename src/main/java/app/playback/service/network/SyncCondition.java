/*
 * Decides whether a sync of one item or of a whole tour set may start now.
 */
package app.playback.service.network;

public interface SyncCondition {
    boolean canSync(boolean isTourSet, String itemId);
}
