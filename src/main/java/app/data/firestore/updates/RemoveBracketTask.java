/*
 * Inside a Firestore transaction, reads the tournament, collects the tags still used by every
 * table and by the first round of every bracket with a different title, then strips the remaining
 * first-round tags of the target bracket from logos and warLogsPublic. Both maps and the shortened
 * brackets list are written back whole. When no bracket has the title, or the document maps to no
 * Tournament, nothing is written.
 */
package app.data.firestore.updates;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Removes the bracket with the given title and drops logos and war log flags
 * of its teams that no table or other bracket uses.
 */
public final class RemoveBracketTask implements Transaction.Function {
    public final DocumentReference reference;
    public final String bracketTitle;

    public RemoveBracketTask(DocumentReference reference, String bracketTitle) {
        this.reference = reference;
        this.bracketTitle = bracketTitle;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        // toObject gives null for a missing document, and this read comes before all writes as
        // transactions require.
        Tournament tournament = transaction.get(this.reference).toObject(Tournament.class);

        if (tournament != null) {
            List<Bracket> brackets = tournament.getBrackets();
            // A list with contains checks keeps each tag once.
            List<String> visibleTags = new ArrayList<>();

            for (Table t : tournament.getTables()) {
                for (TableTeamResult r : t.getTeams()) {
                    if (!visibleTags.contains(r.getTag()))
                        visibleTags.add(r.getTag());
                }
            }

            for (Bracket b : tournament.getBrackets()) {
                // Every bracket with the target title is left out of the scan, not only the first
                // one that is removed below.
                if (!b.getTitle().equals(this.bracketTitle)) {
                    for (Match m : b.getRounds().get(0).getMatches()) {
                        if (!visibleTags.contains(m.getFirstTeam().getTag()))
                            visibleTags.add(m.getFirstTeam().getTag());

                        if (!visibleTags.contains(m.getSecondTeam().getTag()))
                            visibleTags.add(m.getSecondTeam().getTag());

                    }
                }
            }
            Bracket thisBracket = null;
            for (Bracket b : brackets) {
                if (b.getTitle().equals(this.bracketTitle)) {
                    thisBracket = b;
                    break;
                }
            }
            if (thisBracket != null) {
                Map<String, String> logos = tournament.getLogos();
                Map<String, Boolean> warLogsPublic = tournament.getWarLogsPublic();
                // Example: tables hold #A, bracket X has #A vs #B and no other bracket exists, so
                // #B is removed from both maps and #A stays.
                for (Match m : thisBracket.getRounds().get(0).getMatches()) {
                    if (!visibleTags.contains(m.getFirstTeam().getTag())) {
                        // A null map is skipped here and written back as null.
                        if (logos != null)
                            logos.remove(m.getFirstTeam().getTag());
                        if (warLogsPublic != null)
                            warLogsPublic.remove(m.getFirstTeam().getTag());
                    }
                    if (!visibleTags.contains(m.getSecondTeam().getTag())) {
                        if (logos != null)
                            logos.remove(m.getSecondTeam().getTag());
                        if (warLogsPublic != null)
                            warLogsPublic.remove(m.getSecondTeam().getTag());
                    }

                }
                transaction.update(this.reference, "logos", logos);
                transaction.update(this.reference, "warLogsPublic", warLogsPublic);
                // The found object is removed from the list read from the snapshot, and that list
                // is then written as the new brackets field.
                brackets.remove(thisBracket);
                transaction.update(this.reference, "brackets", brackets);
            }
        }

        return null;
    }
}
