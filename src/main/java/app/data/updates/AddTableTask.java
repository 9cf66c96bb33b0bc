/*
 * Firestore transaction function that appends a table to a tournament document's "tables" array
 * and gives every team tag of that table a key in the "logos" and "warLogsPublic" maps. It reads
 * the document first and queues the array union. If the document maps to a Tournament, it then
 * fills in missing keys with null and writes both maps back. The transaction's result is null.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AddTableTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final Table table;

    public AddTableTask(DocumentReference tournamentRef, Table table) {
        this.tournamentRef = tournamentRef;
        this.table = table;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        Table table = this.table;
        // Firestore transactions need all reads before any write, so the snapshot is taken before
        // the first update; it therefore shows the tables as they were before this table was
        // added.
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        // arrayUnion adds the table only if no equal element is already in the array.
        transaction.update(tournamentRef, "tables", FieldValue.arrayUnion(new Object[]{table}));
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            Map logos = tournament.getLogos();
            if (logos == null) {
                logos = new HashMap();
            }

            Map warLogsPublic = tournament.getWarLogsPublic();
            if (warLogsPublic == null) {
                warLogsPublic = new HashMap();
            }

            Iterator teamIterator = table.getTeams().iterator();

            // Make sure every team of the new table has an entry in both maps
            while (teamIterator.hasNext()) {
                TableTeamResult result = (TableTeamResult) teamIterator.next();

                // Existing entries keep their value, and only absent tags get null. Example: logos
                // {A: x} and teams A, B give {A: x, B: null}.
                if (!logos.containsKey(result.getTag())) {
                    logos.put(result.getTag(), null);
                }

                if (!warLogsPublic.containsKey(result.getTag())) {
                    warLogsPublic.put(result.getTag(), null);
                }
            }

            transaction.update(tournamentRef, "logos", logos);
            transaction.update(tournamentRef, "warLogsPublic", warLogsPublic);
        }

        return null;
    }
}
