/*
 * Sorts tournaments by end time, latest first, through a shared stateless INSTANCE.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.Comparator;

public final class TournamentEndComparator implements Comparator {
    public static final TournamentEndComparator INSTANCE = new TournamentEndComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Tournament tournament = (Tournament) obj;
        Tournament tournament2 = (Tournament) obj2;
        // The arguments are swapped for descending order. If the first ends at 2000 ms and the
        // second at 1000 ms, compare(1000, 2000) is -1, so the later one comes first.
        return Long.compare(tournament2.getEnd().getTime(), tournament.getEnd().getTime());
    }
}
