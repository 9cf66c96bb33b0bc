/*
 * Orders match detail items by the start time of the scheduled war each one wraps, earliest first.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.MatchDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;

import java.util.Comparator;

public final class MatchDetailsStartTimeComparator implements Comparator {
    public static final MatchDetailsStartTimeComparator INSTANCE = new MatchDetailsStartTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        MatchDetailsItem item = (MatchDetailsItem) obj;
        MatchDetailsItem item2 = (MatchDetailsItem) obj2;
        // Every item's value must be a ScheduledWar with a start time, or the cast or getTime call
        // throws; start times of 1000 and 2000 ms compare as negative, putting the first ahead.
        return Long.compare(((ScheduledWar) item.getValue()).getStartTime().getTime(),
                ((ScheduledWar) item2.getValue()).getStartTime().getTime());
    }
}
