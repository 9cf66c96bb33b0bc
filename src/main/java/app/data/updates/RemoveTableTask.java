/*
 * Firestore transaction function that deletes the table with a given title from a tournament
 * document. It also drops the "logos" and "warLogsPublic" entries of that table's teams unless
 * those tags are still used elsewhere. It reads the tournament and builds a list of tags from
 * every other table and from the first round of each bracket. It then finds the first table with
 * the title, removes the unused tags from both maps, and writes the two maps and the shortened
 * tables list back. Nothing is written when the document maps to null or no table has the title.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RemoveTableTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final String title;

    public RemoveTableTask(DocumentReference tournamentRef, String title) {
        this.tournamentRef = tournamentRef;
        this.title = title;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        String title = this.title;
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            List tables = tournament.getTables();
            // Tags still used by the other tables and by the brackets
            ArrayList teams = new ArrayList();

            Iterator tableIterator = tournament.getTables().iterator();
            Iterator teamIterator;
            while (tableIterator.hasNext()) {
                Table otherTable = (Table) tableIterator.next();
                // Every table with the given title is skipped here. So if two tables share the
                // title, tags found only in them are not kept, though only the first of them is
                // removed below.
                if (!otherTable.getTitle().equals(title)) {
                    teamIterator = otherTable.getTeams().iterator();

                    while (teamIterator.hasNext()) {
                        TableTeamResult teamResult = (TableTeamResult) teamIterator.next();
                        if (!teams.contains(teamResult.getTag())) {
                            teams.add(teamResult.getTag());
                        }
                    }
                }
            }

            Iterator bracketIterator = tournament.getBrackets().iterator();

            while (bracketIterator.hasNext()) {
                List rounds = ((Bracket) bracketIterator.next()).getRounds();
                // Only the matches of the first round of each bracket add tags to the keep list.
                Iterator matchIterator = ((TournamentRound) rounds.get(0)).getMatches().iterator();

                while (matchIterator.hasNext()) {
                    Match match = (Match) matchIterator.next();
                    if (!teams.contains(match.getFirstTeam().getTag())) {
                        teams.add(match.getFirstTeam().getTag());
                    }

                    if (!teams.contains(match.getSecondTeam().getTag())) {
                        teams.add(match.getSecondTeam().getTag());
                    }
                }
            }

            tableIterator = tables.iterator();

            Table table;
            // Finds the first table with the title; if the iterator runs out first, the
            // transaction ends without any update.
            do {
                if (!tableIterator.hasNext()) {
                    return null;
                }

                table = (Table) tableIterator.next();
            } while (!table.getTitle().equals(title));

            Map logos = tournament.getLogos();
            Map warLogsPublic = tournament.getWarLogsPublic();
            teamIterator = table.getTeams().iterator();

            // Example: tables T1 {A, B} and T2 {B, C}, plus one bracket whose first round is A
            // against D. Removing T2 keeps A, B and D, so only C loses its logo and war log
            // entries.
            while (teamIterator.hasNext()) {
                TableTeamResult result = (TableTeamResult) teamIterator.next();
                if (!teams.contains(result.getTag())) {
                    if (logos != null) {
                        logos.remove(result.getTag());
                    }

                    if (warLogsPublic != null) {
                        warLogsPublic.remove(result.getTag());
                    }
                }
            }

            // The maps are written back even when the tournament held none, in which case the
            // field is set to null.
            transaction.update(tournamentRef, "logos", logos);
            transaction.update(tournamentRef, "warLogsPublic", warLogsPublic);
            // The removal changes the list read from the snapshot, and the whole list then
            // replaces the stored array.
            tables.remove(table);
            transaction.update(tournamentRef, "tables", tables);
        }

        return null;
    }
}
