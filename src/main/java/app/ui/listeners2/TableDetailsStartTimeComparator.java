/*
 * Orders table detail items by the start time of the ScheduledWar each holds, earliest first.
 * Every item's value must be a ScheduledWar with a start time, or the cast or dereference fails.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsItem;

import java.util.Comparator;

/**
 * Comparator for start time on scheduled war data
 */
public final class TableDetailsStartTimeComparator implements Comparator {

    public static final TableDetailsStartTimeComparator INSTANCE = new TableDetailsStartTimeComparator();

    @Override
    public int compare(final Object o, final Object o2) {
        TableDetailsItem item = (TableDetailsItem) o;
        TableDetailsItem item2 = (TableDetailsItem) o2;
        // Ascending order: starts of 100 and 200 give Long.compare(100, 200) negative, so the
        // earlier war sorts first.
        return Long.compare(((ScheduledWar) item.getValue()).getStartTime().getTime(),
                ((ScheduledWar) item2.getValue()).getStartTime().getTime());
    }
}
