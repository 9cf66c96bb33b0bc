/*
 * Firestore transaction function that edits one team's scheduled war in a titled table of a
 * tournament document and keeps the opponent's mirrored copy in step. The war is located by the
 * team's clan tag and its old start time. The old opponent's copy is then moved or removed, a new
 * opponent gets a fresh copy, and the war itself is rewritten. Finally the whole tables list is
 * saved.
 */
package app.data.updates;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.Date;
import java.util.List;

public final class UpdateScheduledWarTask implements Transaction.Function {
    public final String tableTitle;
    public final DocumentReference reference;
    public final ScheduledWar scheduledWar;
    /**
     * Old start time, used to find the war to edit. scheduledWar carries the new opponent and the
     * new start time.
     */
    public final Date startTime;

    public UpdateScheduledWarTask(DocumentReference reference, String tableTitle, ScheduledWar scheduledWar, Date startTime) {
        this.reference = reference;
        this.tableTitle = tableTitle;
        this.scheduledWar = scheduledWar;
        this.startTime = startTime;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        Tournament tournament = transaction.get(this.reference).toObject(Tournament.class);

        if (tournament != null) {
            List<Table> tables = tournament.getTables();
            for (Table t : tables) {
                if (t.getTitle().equals(this.tableTitle)) {
                    for (TableTeamResult tt : t.getTeams()) {
                        if (tt.getTag().equals(this.scheduledWar.getClanTag())) {
                            for (ScheduledWar s : tt.getScheduledWars()) {
                                // Wars are identified by start time alone, so if two share
                                // startTime, only the first in the list is edited.
                                if (s.getStartTime().equals(this.startTime)) {
                                    // The old opponent's mirrored war is moved if the opponent stays, else dropped
                                    for (TableTeamResult tt2 : t.getTeams()) {
                                        // The old opponent is found through the tag still stored
                                        // in s, which is why s is only overwritten further down.
                                        if (tt2.getTag().equals(s.getOpponentTag())) {
                                            for (ScheduledWar s2 : tt2.getScheduledWars()) {
                                                if (s2.getStartTime().equals(this.startTime)) {
                                                    // Example: A against B at 18:00 changed to A against
                                                    // B at 20:00 moves B's copy to 20:00. A change to A
                                                    // against C instead removes B's 18:00 copy.
                                                    if (s.getOpponentTag().equals(this.scheduledWar.getOpponentTag())) {
                                                        s2.setStartTime(this.scheduledWar.getStartTime());
                                                    } else {
                                                        // Removing inside the for-each works only because
                                                        // the break below ends that loop at once.
                                                        tt2.getScheduledWars().remove(s2);
                                                    }
                                                    break;
                                                }

                                            }
                                            // Stops at the first team with the old opponent's tag,
                                            // whether or not a copy was found in it.
                                            break;

                                        }
                                    }
                                    // A new opponent gets its own mirrored war
                                    if (!s.getOpponentTag().equals(this.scheduledWar.getOpponentTag())) {


                                        TableTeamResult newOpponent = null;
                                        for (TableTeamResult tt2 : t.getTeams()) {
                                            if (tt2.getTag().equals(this.scheduledWar.getOpponentTag())) {
                                                newOpponent = tt2;
                                                break;
                                            }
                                        }
                                        // If the new opponent tag matches no team in the table, no
                                        // mirrored war is created, but the team's own war is still
                                        // changed.
                                        if (newOpponent != null) {
                                            ScheduledWar newWar = new ScheduledWar();
                                            // The copy swaps sides: clan fields come from the new
                                            // opponent's table entry, and opponent fields come
                                            // from the clan in scheduledWar.
                                            newWar.setClanTag(newOpponent.getTag());
                                            newWar.setClanName(newOpponent.getName());
                                            newWar.setClanBadge(newOpponent.getBadge());
                                            newWar.setOpponentTag(this.scheduledWar.getClanTag());
                                            newWar.setOpponentName(this.scheduledWar.getClanName());
                                            newWar.setOpponentBadge(this.scheduledWar.getClanBadge());
                                            newWar.setStartTime(this.scheduledWar.getStartTime());
                                            newOpponent.getScheduledWars().add(newWar);
                                        }
                                    }


                                    // This is updated last because the checks above compare
                                    // against s's old opponent tag. Doing it first would make a
                                    // changed opponent look unchanged.
                                    s.setOpponentTag(this.scheduledWar.getOpponentTag());
                                    s.setOpponentName(this.scheduledWar.getOpponentName());
                                    s.setOpponentBadge(this.scheduledWar.getOpponentBadge());
                                    s.setStartTime(this.scheduledWar.getStartTime());
                                    transaction.update(this.reference, "tables", tables);
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
