/*
 * Changes the settings of one table of a tournament inside a Firestore transaction. apply reads
 * the tournament and finds the first table titled oldTitle. Onto it, it copies newTable's title,
 * active flag and time frame, plus its scheduled-only, bonus-star, time tie breaker and points
 * flags, then writes the tables back. Anything not copied, such as the table's teams, stays as
 * read.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.Iterator;
import java.util.List;

public final class UpdateTableTransaction implements Transaction.Function {
	public final DocumentReference docRef;
    public final String oldTitle;
    public final Table newTable;

	public UpdateTableTransaction(DocumentReference docRef, String oldTitle, Table table) {
		this.docRef = docRef;
        this.oldTitle = oldTitle;
        this.newTable = table;
	}

	@Override
	public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
		DocumentReference documentReference = docRef;
        String oldName = this.oldTitle;
        Table newTable = this.newTable;
        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);
		if (tournament != null) {
			List<Table> tables = tournament.getTables();
			Iterator<Table> iterator = tables.iterator();
            boolean updated = false;
			// updated stops the loop after the first match, so a later table with the same old
			// title is left alone; with no match nothing is written.
			while (iterator.hasNext() && !updated) {
				Table table = iterator.next();
                if (table.getTitle().equals(oldName)) {
                    // For example, oldTitle "Group A" with a new title "Group 1" renames the
                    // stored table while its teams stay in place.
                    table.setTitle(newTable.getTitle());
                    table.setActive(newTable.isActive());
                    table.setTimeFrameStart(newTable.getTimeFrameStart());
                    table.setTimeFrameEnd(newTable.getTimeFrameEnd());
                    table.setScheduledOnly(newTable.isScheduledOnly());
                    table.setWithBonusStars(newTable.isWithBonusStars());
                    table.setTimeTieBreaker(newTable.isTimeTieBreaker());
                    table.setWithPoints(newTable.isWithPoints());

                    transaction.update(documentReference, "tables", tables);
                    updated = true;
                }
			}
		}
		return null;
	}
}
