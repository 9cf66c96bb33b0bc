/*
 * Adds scheduled wars to matches of one bracket round inside a Firestore transaction. apply reads
 * the tournament, then finds the bracket titled bracketTitle and the round at roundIndex. With
 * autoFill it schedules every match that has two real teams; otherwise it attaches the given war
 * to the match whose teams it names. Once the bracket is found, the brackets are written back and
 * apply returns, even when no match changed.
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

import java.util.List;

public final class ScheduleWarTransaction implements Transaction.Function {
    public final DocumentReference docRef;
    public final String bracketTitle;
    public final int roundIndex;
    /**
     * When true, only scheduledWar's start time is used for the matches that qualify; its tags,
     * names and badges are ignored there.
     */
    public final boolean autoFill;
    public final ScheduledWar scheduledWar;

    public ScheduleWarTransaction(DocumentReference docRef, String bracketTitle, int roundIndex, boolean autoFill, ScheduledWar scheduledWar) {
        this.docRef = docRef;
        this.bracketTitle = bracketTitle;
        this.roundIndex = roundIndex;
        this.autoFill = autoFill;
        this.scheduledWar = scheduledWar;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference docRef = this.docRef;
        String bracketTitle = this.bracketTitle;
        int roundIndex = this.roundIndex;
        boolean autoFill = this.autoFill;
        ScheduledWar scheduledWar = this.scheduledWar;

        Tournament tournament = transaction.get(docRef).toObject(Tournament.class);

        if (tournament != null) {
            List<Bracket> brackets = tournament.getBrackets();
            // only the first bracket with the title is changed
            for (Bracket bracket : brackets) {
                if (bracket.getTitle().equals(bracketTitle)) {
                    TournamentRound round = (TournamentRound) bracket.getRounds().get(roundIndex);
                    for (Match match : round.getMatches()) {
                        // A tag of "#TBD" or "#BYE" on either side marks a match without two real
                        // teams, and autoFill skips it. For matches #A vs #B and #C vs #BYE, only
                        // #A vs #B gets a new war, built from the match's tags, names and badges
                        // and the given start time.
                        if (autoFill && !match.getFirstTeam().getTag().equals("#TBD")
                                && !match.getFirstTeam().getTag().equals("#BYE")
                                && !match.getSecondTeam().getTag().equals("#TBD")
                                && !match.getSecondTeam().getTag().equals("#BYE")) {
                            ScheduledWar _scheduledWar = new ScheduledWar();
                            _scheduledWar.setClanTag(match.getFirstTeam().getTag());
                            _scheduledWar.setClanName(match.getFirstTeam().getName());
                            _scheduledWar.setClanBadge(match.getFirstTeam().getBadge());
                            _scheduledWar.setOpponentTag(match.getSecondTeam().getTag());
                            _scheduledWar.setOpponentName(match.getSecondTeam().getName());
                            _scheduledWar.setOpponentBadge(match.getSecondTeam().getBadge());
                            _scheduledWar.setStartTime(scheduledWar.getStartTime());
                            match.getScheduledWars().add(_scheduledWar);
                        } else if (match.getFirstTeam().getTag().equals(scheduledWar.getClanTag())
                                && match.getSecondTeam().getTag().equals(scheduledWar.getOpponentTag())) {
                            match.getScheduledWars().add(scheduledWar);
                            break;
                        }
                    }
                    transaction.update(docRef, "brackets", brackets);
                    return null;
                }
            }
        }

        return null;
    }
}
