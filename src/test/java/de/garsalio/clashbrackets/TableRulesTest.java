/*
 * Checks how a league table orders and counts teams. Each test builds TableTeamResult objects from
 * War records with the factories at the bottom. It then either sorts them with TableTeamComparator
 * under a Table's points and bonus-star flags, or reads win, tie, loss and star totals directly.
 * The boolean passed to those getters switches which rule the count follows.
 */
package de.garsalio.clashbrackets;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.listeners2.TableTeamComparator;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.War;

import static org.junit.Assert.assertEquals;

/** The rules a table's standings (job 11) and a team's stats (job 13) rest on. */
public class TableRulesTest {

    @Test
    public void equalStarsAndDestructionRankTheFasterTeamFirst() {
        // Both sides have 3 stars and 100% in every war. Alpha took 1800 against the opponent's
        // 1200 and Bravo took 1200 against 1800. With neither points nor bonus stars, only the
        // shorter duration separates them, and Bravo is expected first.
        TableTeamResult slow = team("Alpha", war(3, 100, 1800, 3, 100, 1200));
        TableTeamResult fast = team("Bravo", war(3, 100, 1200, 3, 100, 1800));
        assertEquals(Arrays.asList("Bravo", "Alpha"), standings(table(false, false), slow, fast));
    }

    @Test
    public void pointsAndBonusStarsCountOnlyWhereTheTableUsesThem() {
        // Alpha: one win, 2 stars, 5 points; Bravo: one loss, 3 stars.
        TableTeamResult alpha = team("Alpha", war(2, 100, 600, 1, 50, 600));
        alpha.setPoints(5);
        TableTeamResult bravo = team("Bravo", war(3, 90, 600, 3, 95, 600));
        // With plain stars, Bravo's 3 beat Alpha's 2. Turning on points (Alpha has 5, Bravo none)
        // or bonus stars lifts Alpha to the top, as the next two lines expect.
        assertEquals(Arrays.asList("Bravo", "Alpha"), standings(table(false, false), alpha, bravo));
        assertEquals(Arrays.asList("Alpha", "Bravo"), standings(table(true, false), alpha, bravo));
        assertEquals(Arrays.asList("Alpha", "Bravo"), standings(table(false, true), alpha, bravo));
        // With bonus stars counted, Alpha's total for its single won war is pinned at 12, against
        // its 2 plain stars.
        assertEquals(12, alpha.getStars(true));
    }

    @Test
    public void durationDecidesAWarOnlyWithTheTimeTieBreaker() {
        // The first war is level on stars and destruction, but Alpha is faster (1200 against
        // 1800). The second is also level, but Alpha is slower (900 against 600). Without the time
        // rule both are ties; with it they become one win and one loss.
        TableTeamResult team = team("Alpha", war(3, 100, 1200, 3, 100, 1800), war(2, 80, 900, 2, 80, 600));
        assertEquals(Arrays.asList(0, 2, 0), Arrays.asList(team.getWins(false), team.getTies(false), team.getLosses(false)));
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(team.getWins(true), team.getTies(true), team.getLosses(true)));
    }

    private static Table table(boolean withPoints, boolean withBonusStars) {
        Table table = new Table();
        table.setWithPoints(withPoints);
        table.setWithBonusStars(withBonusStars);
        return table;
    }

    private static TableTeamResult team(String name, War... wars) {
        TableTeamResult team = new TableTeamResult("#" + name, name, null);
        team.getWars().addAll(Arrays.asList(wars));
        return team;
    }

    private static War war(int stars, double destruction, int duration, int opponentStars, double opponentDestruction, int opponentDuration) {
        War war = new War();
        war.setClanStars(stars);
        war.setClanDestructionPercentage(destruction);
        war.setClanDuration(duration);
        war.setOpponentStars(opponentStars);
        war.setOpponentDestructionPercentage(opponentDestruction);
        war.setOpponentDuration(opponentDuration);
        return war;
    }

    @SuppressWarnings("unchecked")
    private static List<String> standings(Table table, TableTeamResult... teams) {
        List<TableTeamResult> sorted = new ArrayList<>(Arrays.asList(teams));
        // Collections.sort is stable, so teams the comparator rates as equal keep the order they
        // were passed in.
        Collections.sort(sorted, new TableTeamComparator(table));
        List<String> names = new ArrayList<>();
        for (TableTeamResult team : sorted) {
            names.add(team.getName());
        }
        return names;
    }
}
