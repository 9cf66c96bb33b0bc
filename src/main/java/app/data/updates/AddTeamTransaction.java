/*
 * Adds one team result to a tournament document inside a Firestore transaction. apply reads the
 * tournament and appends the team to each table whose title equals tableTitle. It then makes sure
 * the logos and warLogsPublic maps hold an entry for the team's tag, and writes all three fields
 * back. Nothing is written when the document does not map to a tournament.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddTeamTransaction implements Transaction.Function {
	public final DocumentReference docRef;
    public final String tableTitle;
    public final TableTeamResult team;

	public AddTeamTransaction(DocumentReference docRef, String tableTitle, TableTeamResult tableTeamResult) {
		this.docRef = docRef;
        this.tableTitle = tableTitle;
        this.team = tableTeamResult;
	}

	@Override
	public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
		DocumentReference documentReference = docRef;
        String title = tableTitle;
        TableTeamResult team = this.team;
        // The read comes before every update, as Firestore transactions require reads before
        // writes; all changes below are made on this freshly read copy.
        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);
		if (tournament != null) {
			List<Table> tables = tournament.getTables();
			// Every table with a matching title gets the team, not only the first one.
			for (Table table : tournament.getTables()) {
				if (table.getTitle().equals(title)) {
					table.getTeams().add(team);
				}
			}
			Map<String, String> logos = tournament.getLogos();
			// A missing map starts empty; a tag already in it keeps its logo and war log setting.
			if (logos == null) {
				logos = new HashMap<>();
			}
			if (!logos.containsKey(team.getTag())) {
				logos.put(team.getTag(), null);
			}
			Map<String, Boolean> logRestriction = tournament.getWarLogsPublic();
			if (logRestriction == null) {
				logRestriction = new HashMap<>();
			}
			// New tags get a null value: adding "#A" to a map holding only "#B" leaves "#B" as it
			// was and adds "#A" mapped to null.
			if (!logRestriction.containsKey(team.getTag())) {
				logRestriction.put(team.getTag(), null);
			}
			transaction.update(documentReference, "logos", logos);
			transaction.update(documentReference, "warLogsPublic", logRestriction);
			transaction.update(documentReference, "tables", tables);
		}
		return null;
	}
}
