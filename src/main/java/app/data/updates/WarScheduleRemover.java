/*
 * Firestore transaction function that removes one scheduled war from a named table of a tournament
 * document. Within that table it looks up the row of the war's clan and the row of its opponent.
 * From each of those rows it drops the first scheduled war with the same start time. Both rows are
 * searched in one pass, and two flags record which side has been removed.
 */
package app.data.updates;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.List;

import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class WarScheduleRemover implements Transaction.Function {
    public final DocumentReference reference;
    public final String tableTitle;
    /**
     * Only its clan tag, opponent tag and start time are used for matching.
     */
    public final ScheduledWar war;

    public WarScheduleRemover(final DocumentReference pReference, final String pTableTitle, final ScheduledWar pWar) {
        this.reference = pReference;
        this.tableTitle = pTableTitle;
        this.war = pWar;
    }

    @Override
    public final Object apply(final Transaction t) throws FirebaseFirestoreException {
        final Tournament tournament = t.get(this.reference).toObject(Tournament.class);
        if (tournament != null) {
            final List<Table> tables = tournament.getTables();
            // The flags persist across rows, so the clan and the opponent can be found in either
            // order. For example, the opponent row may come first and set done2, and the clan row
            // may come later and set done1.
            boolean done1 = false;
            boolean done2 = false;
            for (final Table table : tables) {
                if (!table.getTitle().equals(this.tableTitle)) {
                    continue;
                }
                for (final TableTeamResult result : table.getTeams()) {
                    if (result.getTag().equals(this.war.getClanTag())) {
                        for (final ScheduledWar scheduledWar : result.getScheduledWars()) {
                            if (scheduledWar.getStartTime().equals(this.war.getStartTime())) {
                                // The break comes straight after the remove inside the for-each,
                                // so the iterator never advances over the changed list.
                                result.getScheduledWars().remove(scheduledWar);
                                done1 = true;
                                break;
                            }
                        }
                    }
                    if (result.getTag().equals(this.war.getOpponentTag())) {
                        for (final ScheduledWar scheduledWar : result.getScheduledWars()) {
                            if (scheduledWar.getStartTime().equals(this.war.getStartTime())) {
                                result.getScheduledWars().remove(scheduledWar);
                                done2 = true;
                                break;
                            }
                        }
                    }
                    // The tables are only written once the war is gone from both teams
                    if (done1 && done2) {
                        t.update(this.reference, "tables", tables);
                        return null;
                    }
                }
            }
        }
        // If either side has no matching entry, the edited lists are never written.
        return null;
    }
}
