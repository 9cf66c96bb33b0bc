/*
 * Orders tournaments by end time, latest first, through one shared raw Comparator instance.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.Comparator;

/**
 * Comparator to sort end time from latest to earliest
 */
public final class EndTimeComparator implements Comparator {

    public static final EndTimeComparator INSTANCE =
            new EndTimeComparator();

    @Override
    public int compare(final Object o, final Object o2) {
        Tournament tournament = (Tournament) o;
        Tournament tournament2 = (Tournament) o2;
        // The arguments are swapped to give descending order. With ends of 100 for o and 200 for
        // o2, Long.compare(200, 100) is positive, so the later tournament sorts first.
        return Long.compare(tournament2.getEnd().getTime(), tournament.getEnd().getTime());
    }
}
