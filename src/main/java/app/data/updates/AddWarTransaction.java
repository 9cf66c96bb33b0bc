/*
 * Records a finished war for both clans of a table inside a Firestore transaction. apply reads the
 * tournament and walks the teams of tables titled tableTitle. It appends the war unchanged to the
 * team tagged with its clan tag, and a mirrored copy to the team tagged with its opponent tag. The
 * tables are written back only once both teams have been found; otherwise the transaction ends
 * without a write.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.List;

public final class AddWarTransaction implements Transaction.Function {
	public final DocumentReference docRef;
    public final String tableTitle;
    public final War war;

	public AddWarTransaction(DocumentReference docRef, String tableTitle, War war) {
		this.docRef = docRef;
        this.tableTitle = tableTitle;
        this.war = war;
	}

	@Override
	public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
		DocumentReference documentReference = docRef;
        String title = tableTitle;
        War war = this.war;
        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);
        if (tournament != null) {
			List<Table> tables = tournament.getTables();
			boolean ownWar = false;
			boolean opponentWar = false;
			// keeps searching further tables with the same title until both wars are added
			for (Table table : tables) {
				if (table.getTitle().equals(title)) {
					for (TableTeamResult team : table.getTeams()) {
						if (team.getTag().equals(war.getClanTag())) {
							team.getWars().add(war);
							ownWar = true;
						}
						if (team.getTag().equals(war.getOpponentTag())) {
							// The copy swaps every clan and opponent field and keeps the end time:
							// for a war where #A got 3 stars and #B got 2, #B's entry has
							// clanStars 2 and opponentStars 3.
							War opponentsWar = new War();
							opponentsWar.setEndTime(war.getEndTime());
							opponentsWar.setClanTag(war.getOpponentTag());
							opponentsWar.setClanName(war.getOpponentName());
							opponentsWar.setClanBadge(war.getOpponentBadge());
							opponentsWar.setClanStars(war.getOpponentStars());
							opponentsWar.setClanDestructionPercentage(war.getOpponentDestructionPercentage());
							opponentsWar.setClanDuration(war.getOpponentDuration());
							opponentsWar.setOpponentTag(war.getClanTag());
							opponentsWar.setOpponentName(war.getClanName());
							opponentsWar.setOpponentBadge(war.getClanBadge());
							opponentsWar.setOpponentStars(war.getClanStars());
							opponentsWar.setOpponentDestructionPercentage(war.getClanDestructionPercentage());
							opponentsWar.setOpponentDuration(war.getClanDuration());

							team.getWars().add(opponentsWar);
							opponentWar = true;
						}
						// Checked after each team, so the write happens as soon as both sides are
						// in, and later teams or tables are not visited.
						if (ownWar && opponentWar) {
							transaction.update(documentReference, "tables", tables);
							return null;
						}
					}
				}
			}
		}
		return null;
	}
}
