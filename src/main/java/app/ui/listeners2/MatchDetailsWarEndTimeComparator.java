/*
 * Orders match detail items by the end time of the War each one holds, earliest first. One shared
 * INSTANCE serves every caller.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.MatchDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.Comparator;

public final class MatchDetailsWarEndTimeComparator implements Comparator {
    public static final MatchDetailsWarEndTimeComparator INSTANCE = new MatchDetailsWarEndTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        MatchDetailsItem item = (MatchDetailsItem) obj;
        MatchDetailsItem otherItem = (MatchDetailsItem) obj2;
        // Each item's value must be a War with a non-null end time, or the casts and getEndTime
        // calls throw. Long.compare avoids the overflow that subtracting millisecond values could
        // cause.
        return Long.compare(((War) item.getValue()).getEndTime().getTime(),
                ((War) otherItem.getValue()).getEndTime().getTime());
    }
}
