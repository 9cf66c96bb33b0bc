/*
 * Orders TableTeamResult rows for a standings table. The Table's flags decide whether points count
 * and whether bonus stars are included in the star total.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;

import java.util.Comparator;

/**
 * Ranks table rows: points, stars, destruction, all higher first, then the shorter duration,
 * then name A to Z.
 */
public final class TableTeamComparator implements Comparator {
    public final Table table;

    public TableTeamComparator(Table table2) {
        this.table = table2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        Table table2 = this.table;
        TableTeamResult tableTeamResult = (TableTeamResult) obj;
        TableTeamResult tableTeamResult2 = (TableTeamResult) obj2;
        // Without points, the first key is a tie and stars decide first. The descending keys swap
        // the arguments: points of 6 against 9 give compare(9, 6) = 1, which places the 9-point
        // team first.
        if (table2.isWithPoints()) {
            i = Integer.compare(tableTeamResult2.getPoints(), tableTeamResult.getPoints());
        } else {
            i = 0;
        }
        if (i != 0) {
            return i;
        }
        int compare = Integer.compare(tableTeamResult2.getStars(table2.isWithBonusStars()), tableTeamResult.getStars(table2.isWithBonusStars()));
        if (compare != 0) {
            return compare;
        }
        // Destruction uses Double.compare, so fractional percentages such as 87.5 against 87.4
        // still separate the teams.
        int compare2 = Double.compare(tableTeamResult2.getDestructionPercentage(), tableTeamResult.getDestructionPercentage());
        if (compare2 != 0) {
            return compare2;
        }
        // Duration is ascending, with no swap: 300 against 420 gives -1, so the faster team ranks
        // higher.
        int compare3 = Integer.compare(tableTeamResult.getDuration(), tableTeamResult2.getDuration());
        if (compare3 != 0) {
            return compare3;
        }
        // Name order is ascending and case-sensitive, like the duration.
        return ((TableTeamResult) obj).getName().compareTo(((TableTeamResult) obj2).getName());
    }
}
