/*
 * Transaction function that appends a bracket to a tournament document and registers the teams of
 * the bracket's first round in the tournament's logos and warLogsPublic maps. It reads the
 * document first, queues an arrayUnion on brackets, then builds both maps from the snapshot and
 * writes them back whole. Tags already present keep their values, and new tags get a null value.
 */
package app.data.firestore.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AddBracketTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final Bracket bracket;

    public AddBracketTask(DocumentReference tournamentRef, Bracket bracket) {
        this.tournamentRef = tournamentRef;
        this.bracket = bracket;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        Bracket bracket = this.bracket;
        // Firestore transactions need every read before any write, so the snapshot is taken before
        // the updates below.
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        // arrayUnion adds the bracket only if an equal element is not already in the array, and
        // this write is queued even when the snapshot yields no Tournament.
        transaction.update(tournamentRef, "brackets", FieldValue.arrayUnion(new Object[]{bracket}));
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            Map logos = tournament.getLogos();
            // A missing map starts empty, so the write below creates the field.
            if (logos == null) {
                logos = new HashMap();
            }

            Map warLogsPublic = tournament.getWarLogsPublic();
            if (warLogsPublic == null) {
                warLogsPublic = new HashMap();
            }

            // Only round 0 is read, so the bracket needs at least one round.
            Iterator matchIterator = ((TournamentRound) bracket.getRounds().get(0)).getMatches().iterator();

            // Teams of the first round get an entry in both maps, byes are skipped
            while (matchIterator.hasNext()) {
                Match match = (Match) matchIterator.next();
                // Example: matches #A vs #BYE and #B vs #C with logos {#A: url} give logos {#A:
                // url, #B: null, #C: null}.
                if (!match.getFirstTeam().getTag().equals("#BYE")) {
                    if (!logos.containsKey(match.getFirstTeam().getTag())) {
                        logos.put(match.getFirstTeam().getTag(), null);
                    }

                    if (!warLogsPublic.containsKey(match.getFirstTeam().getTag())) {
                        warLogsPublic.put(match.getFirstTeam().getTag(), null);
                    }
                }

                if (!match.getSecondTeam().getTag().equals("#BYE")) {
                    if (!logos.containsKey(match.getSecondTeam().getTag())) {
                        logos.put(match.getSecondTeam().getTag(), null);
                    }

                    if (!warLogsPublic.containsKey(match.getSecondTeam().getTag())) {
                        warLogsPublic.put(match.getSecondTeam().getTag(), null);
                    }
                }
            }

            // Each map replaces the stored field as a whole.
            transaction.update(tournamentRef, "logos", logos);
            transaction.update(tournamentRef, "warLogsPublic", warLogsPublic);
        }

        return null;
    }
}
