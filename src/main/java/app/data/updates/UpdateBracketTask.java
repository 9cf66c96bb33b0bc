/*
 * Firestore transaction function that finds the first bracket of a tournament whose title matches
 * the given one. It overwrites that bracket's title, active flag, time frame start and end,
 * scheduled-only flag and time tie-breaker flag with those of the new bracket, and other bracket
 * data, such as its rounds, stays as stored. The whole brackets list is written back. If the
 * document maps to null or no title matches, nothing is written.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.Iterator;
import java.util.List;

public final class UpdateBracketTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final String bracketTitle;
    public final Bracket newBracket;

    public UpdateBracketTask(DocumentReference tournamentRef, String bracketTitle, Bracket newBracket) {
        this.tournamentRef = tournamentRef;
        this.bracketTitle = bracketTitle;
        this.newBracket = newBracket;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        String bracketTitle = this.bracketTitle;
        Bracket newBracket = this.newBracket;
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            List brackets = tournament.getBrackets();
            Iterator bracketIterator = brackets.iterator();

            // The outer loop runs its body at most once: the inner loop either returns when the
            // list is exhausted or stops at a match, after which the update is queued and break
            // leaves.
            while (true) {
                Bracket bracket;
                do {
                    if (!bracketIterator.hasNext()) {
                        return null;
                    }

                    bracket = (Bracket) bracketIterator.next();
                } while (!bracket.getTitle().equals(bracketTitle));

                // The match is made on the old title before it is replaced, so passing the old
                // title with a new bracket of a different title renames the bracket.
                bracket.setTitle(newBracket.getTitle());
                bracket.setActive(newBracket.isActive());
                bracket.setTimeFrameStart(newBracket.getTimeFrameStart());
                bracket.setTimeFrameEnd(newBracket.getTimeFrameEnd());
                bracket.setScheduledOnly(newBracket.isScheduledOnly());
                bracket.setTimeTieBreaker(newBracket.isTimeTieBreaker());
                transaction.update(tournamentRef, "brackets", brackets);
                break;
            }
        }

        return null;
    }
}
