/*
 * Removes a war from both clans of a table inside a Firestore transaction. apply searches tables
 * titled tableTitle for the team tagged with the war's clan tag and the team tagged with its
 * opponent tag. From each of them it removes the first war whose end time equals the given war's.
 * The tables are written back only when both removals happened; otherwise nothing is written.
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

public final class RemoveWarTransaction implements Transaction.Function {
    public final DocumentReference docRef;
    public final String tableTitle;
    public final War war;

    public RemoveWarTransaction(DocumentReference docRef, String tableTitle, War war) {
        this.docRef = docRef;
        this.tableTitle = tableTitle;
        this.war = war;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference docRef = this.docRef;
        String tableTitle = this.tableTitle;
        War war = this.war;
        Tournament tournament = transaction.get(docRef).toObject(Tournament.class);
        if (tournament != null) {
            List<Table> tables = tournament.getTables();
            boolean ownWarFound = false;
            boolean warFound = false;

            // keeps searching further tables with the same title until both wars are removed
            for (Table table : tables) {
                if (table.getTitle().equals(tableTitle)) {
                    for (TableTeamResult team : table.getTeams()) {
                        if (team.getTag().equals(war.getClanTag())) {
                            for (War ownWar : team.getWars()) {
                                // Only tag and end time identify the entry, so the other fields of
                                // the given war need not match the stored ones; this also finds
                                // the mirrored copy kept by the opponent, which shares the end
                                // time.
                                if (ownWar.getEndTime().equals(war.getEndTime())) {
                                    team.getWars().remove(ownWar);
                                    ownWarFound = true;
                                    // Leaving the for-each right after the removal avoids
                                    // iterating further over a list that has just been modified,
                                    // which would throw ConcurrentModificationException.
                                    break;
                                }
                            }
                        }

                        if (team.getTag().equals(war.getOpponentTag())) {
                            for (War opponentWar : team.getWars()) {
                                if (opponentWar.getEndTime().equals(war.getEndTime())) {
                                    team.getWars().remove(opponentWar);
                                    warFound = true;
                                    break;
                                }
                            }
                        }

                        if (ownWarFound && warFound) {
                            transaction.update(docRef, "tables", tables);
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }
}
