/*
 * Copies the results of one war into the two matching war entries stored in a tournament's tables,
 * all within a transaction. Tables are picked by title, teams by the war's clan and opponent tags,
 * and the war entry by an equal end time. The clan's entry takes the values as given, and the
 * opponent's entry takes them with clan and opponent swapped. The whole tables list is written
 * back only once both entries are found.
 */
package app.data.firestore.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.List;

public final class UpdateWarOfTableTransaction implements Transaction.Function {
    public final DocumentReference docRef;
    public final String tableTitle;
    public final War war;

    public UpdateWarOfTableTransaction(DocumentReference docRef, String tableTitle, War war) {
        this.docRef = docRef;
        this.tableTitle = tableTitle;
        this.war = war;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference docRef = this.docRef;
        String tableTitle = this.tableTitle;
        War war = this.war;
        // The read precedes the only write, and toObject yields null for a missing document.
        Tournament tournament = transaction.get(docRef).toObject(Tournament.class);
        if (tournament != null) {
            List<Table> tables = tournament.getTables();
            // These flags are not reset per table, so the two entries may sit in different tables.
            boolean firstWarFound = false;
            boolean secondWarFound = false;

            // keeps searching further tables with the same title until both wars are updated
            for (Table table : tables) {
                if (table.getTitle().equals(tableTitle)) {
                    for (TableTeamResult team : table.getTeams()) {
                        if (team.getTag().equals(war.getClanTag())) {
                            for (War ownWar : team.getWars()) {
                                // Only the first war with an equal end time is changed in each
                                // team.
                                if (ownWar.getEndTime().equals(war.getEndTime())) {
                                    ownWar.setClanStars(war.getClanStars());
                                    ownWar.setClanDestructionPercentage(war.getClanDestructionPercentage());
                                    ownWar.setClanDuration(war.getClanDuration());
                                    ownWar.setOpponentStars(war.getOpponentStars());
                                    ownWar.setOpponentDestructionPercentage(war.getOpponentDestructionPercentage());
                                    ownWar.setOpponentDuration(war.getOpponentDuration());
                                    firstWarFound = true;
                                    break;
                                }
                            }
                        }

                        if (team.getTag().equals(war.getOpponentTag())) {
                            for (War opponentWar : team.getWars()) {
                                if (opponentWar.getEndTime().equals(war.getEndTime())) {
                                    // Example: clan stars 3 and opponent stars 2 give this entry
                                    // clanStars 2 and opponentStars 3.
                                    opponentWar.setClanStars(war.getOpponentStars());
                                    opponentWar.setClanDestructionPercentage(war.getOpponentDestructionPercentage());
                                    opponentWar.setClanDuration(war.getOpponentDuration());
                                    opponentWar.setOpponentStars(war.getClanStars());
                                    opponentWar.setOpponentDestructionPercentage(war.getClanDestructionPercentage());
                                    opponentWar.setOpponentDuration(war.getClanDuration());
                                    secondWarFound = true;
                                    break;
                                }
                            }
                        }

                        // The check runs after each team, so the search stops right after the
                        // second entry is found.
                        if (firstWarFound && secondWarFound) {
                            // The entries were changed in place inside tables, so writing the list
                            // stores them; it replaces the whole field.
                            transaction.update(docRef, "tables", tables);
                            return null;
                        }
                    }
                }
            }
        }

        // Reached when either entry is missing; no write is queued, and the in-memory changes are
        // dropped.
        return null;
    }
}
