/*
 * Firestore transaction function that sets the points of one team in one named table of a
 * tournament document. It reads the tournament, finds the first table with the given title and the
 * first row with the given tag in that table, changes that row, and writes the whole tables list
 * back.
 */
package app.data.updates;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.List;

import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class PointsUpdater implements Transaction.Function {
    public final DocumentReference reference;
    public final String tableTitle;
    public final String teamTag;
    public final int points;

    public PointsUpdater(final DocumentReference pReference, final String pTableTitle, final String pTeamTag, final int pPoints) {
        this.reference = pReference;
        this.tableTitle = pTableTitle;
        this.teamTag = pTeamTag;
        this.points = pPoints;
    }

    @Override
    public final Object apply(final Transaction t) throws FirebaseFirestoreException {
        final Tournament tournament = t.get(this.reference).toObject(Tournament.class);
        if (tournament != null) {
            final List<Table> tables = tournament.getTables();
            for (final Table table : tables) {
                if (!table.getTitle().equals(this.tableTitle)) {
                    continue;
                }
                // Only the first row with a matching tag is changed, and the return stops the
                // search so that later tables with the same title are not visited.
                for (final TableTeamResult result : table.getTeams()) {
                    if (result.getTag().equals(this.teamTag)) {
                        result.setPoints(this.points);
                        t.update(this.reference, "tables", tables);
                        return null;
                    }
                }
            }
        }
        // No write happens when the document, the table or the team is not found.
        return null;
    }
}
