/*
 * Firestore transaction function that deletes one scheduled war from a match stored in a
 * tournament document. It looks for a bracket with the given title and takes the round at
 * roundIndex. In that round it finds a match whose first team tag equals the war's clan tag and
 * whose second team tag equals its opponent tag, so a reversed pairing is not matched. The
 * brackets list is written back only when a war is actually removed.
 */
package app.data.updates;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.List;

public final class RemoveScheduledWarTask implements Transaction.Function {
    public final DocumentReference reference;
    public final String bracketTitle;
    public final int roundIndex;
    public final ScheduledWar scheduledWar;

    public RemoveScheduledWarTask(DocumentReference reference, String bracketTitle, int roundIndex, ScheduledWar scheduledWar) {
        this.reference = reference;
        this.bracketTitle = bracketTitle;
        this.roundIndex = roundIndex;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        // Reading through the transaction lets Firestore rerun this function if the document
        // changes before commit. toObject yields null for a missing document, which ends with no
        // write.
        Tournament tournament = transaction.get(this.reference).toObject(Tournament.class);

        if (tournament != null) {
            List<Bracket> brackets = tournament.getBrackets();
            for (Bracket b : brackets) {
                if (b.getTitle().equals(this.bracketTitle)) {
                    // An out-of-range roundIndex makes get throw, which fails the transaction
                    // instead of skipping this bracket.
                    TournamentRound round = b.getRounds().get(this.roundIndex);
                    for (Match m : round.getMatches()) {
                        if (m.getFirstTeam().getTag().equals(this.scheduledWar.getClanTag()) && m.getSecondTeam().getTag().equals(this.scheduledWar.getOpponentTag())) {
                            // Only the first war with the same start time is removed; the write happens only then
                            for (ScheduledWar s : m.getScheduledWars()) {
                                if (s.getStartTime().equals(this.scheduledWar.getStartTime())) {
                                    // Removing inside the for-each works only because the method
                                    // returns before the iterator advances again.
                                    m.getScheduledWars().remove(s);
                                    transaction.update(this.reference, "brackets", brackets);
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
