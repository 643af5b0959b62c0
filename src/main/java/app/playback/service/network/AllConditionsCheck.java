/*
 * Combines sync conditions with logical AND, stopping at the first one that refuses. With no
 * conditions at all, the sync is allowed.
 */
package app.playback.service.network;

import java.util.Arrays;
import java.util.List;

public class AllConditionsCheck implements SyncCondition {
    public final List<SyncCondition> conditions;

    public AllConditionsCheck(SyncCondition... conditions) {
        // The varargs array is wrapped as a fixed-size list, so no conditions can be added later.
        this.conditions = Arrays.asList(conditions);
    }

    @Override
    public boolean canSync(boolean isTourSet, String itemId) {
        for (SyncCondition condition : conditions) {
            if (!condition.canSync(isTourSet, itemId)) {
                return false;
            }
        }
        return true;
    }
}
