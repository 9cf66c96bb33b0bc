/*
 * Moves one scheduled war of a bracket match to a new start time inside a Firestore transaction.
 * apply reads the tournament, finds brackets titled bracketTitle and takes the round at
 * roundIndex. There it looks for the match whose first and second team tags equal the war's clan
 * and opponent tags. Within that match, the scheduled war starting at startTime gets the war's
 * start time and the brackets are written back; if no such entry exists, nothing is written.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;

import java.util.Date;
import java.util.List;

public final class RescheduleWarTransaction implements Transaction.Function {
    public final DocumentReference docRef;
    public final String bracketTitle;
    public final int roundIndex;
    public final ScheduledWar war;
    /**
     * The current start time that locates the entry; war supplies the new one.
     */
    public final Date startTime;

    public RescheduleWarTransaction(DocumentReference docRef, String bracketTitle, int roundIndex, ScheduledWar war, Date startTime) {
        this.docRef = docRef;
        this.bracketTitle = bracketTitle;
        this.roundIndex = roundIndex;
        this.war = war;
        this.startTime = startTime;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference docRef = this.docRef;
        String bracketTitle = this.bracketTitle;
        int roundIndex = this.roundIndex;
        ScheduledWar war = this.war;
        Date startTime = this.startTime;

        Tournament tournament = transaction.get(docRef).toObject(Tournament.class);

        if (tournament != null) {
            List<Bracket> brackets = tournament.getBrackets();
            for (Bracket bracket : brackets) {
                if (bracket.getTitle().equals(bracketTitle)) {
                    // roundIndex is a zero-based list index; a value outside the rounds list
                    // throws here and fails the transaction.
                    TournamentRound round = (TournamentRound) bracket.getRounds().get(roundIndex);
                    for (Match match : round.getMatches()) {
                        // Tag order matters: a match stored as #B against #A is not found for a
                        // war with clan #A and opponent #B.
                        if (match.getFirstTeam().getTag().equals(war.getClanTag())
                                && match.getSecondTeam().getTag().equals(war.getOpponentTag())) {
                            for (ScheduledWar scheduledWar : match.getScheduledWars()) {
                                if (scheduledWar.getStartTime().equals(startTime)) {
                                    scheduledWar.setStartTime(war.getStartTime());
                                    transaction.update(docRef, "brackets", brackets);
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
