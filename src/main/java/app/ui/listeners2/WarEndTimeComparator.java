/*
 * Orders table items that wrap wars by ascending end time in epoch milliseconds. Long.compare
 * avoids the overflow a subtracted difference could hit. Each item's value must be a War with an
 * end time.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.TableDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.Comparator;

public final class WarEndTimeComparator implements Comparator {
    public static final WarEndTimeComparator INSTANCE = new WarEndTimeComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Long.compare(((War) ((TableDetailsItem) obj).getValue()).getEndTime().getTime(), ((War) ((TableDetailsItem) obj2).getValue()).getEndTime().getTime());
    }
}
