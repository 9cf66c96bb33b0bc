/*
 * Firestore transaction function that takes one team, by tag, out of a named table of a tournament
 * document. When no other table and no first-round bracket match still holds that tag, it also
 * drops the tag's "logos" and "warLogsPublic" entries. It reads the tournament, gathers the tags
 * in use outside the named table, and searches tables with that title for the team. It then writes
 * both maps and the whole tables list. Nothing is written when the document maps to null or no
 * table with that title holds the tag.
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

public final class RemoveTeamFromTableTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final String tableTitle;
    public final String teamTag;

    public RemoveTeamFromTableTask(DocumentReference tournamentRef, String tableTitle, String teamTag) {
        this.tournamentRef = tournamentRef;
        this.tableTitle = tableTitle;
        this.teamTag = teamTag;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        String tableTitle = this.tableTitle;
        String teamTag = this.teamTag;
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            List tables = tournament.getTables();
            // Tags still used by the other tables and by the brackets
            ArrayList teams = new ArrayList();

            Iterator tableIterator = tournament.getTables().iterator();
            while (tableIterator.hasNext()) {
                Table otherTable = (Table) tableIterator.next();
                // The whole named table is left out, so the team's own entry there does not count
                // as a use. The other teams of that table are never checked later, since only the
                // removed tag is looked up.
                if (!otherTable.getTitle().equals(tableTitle)) {
                    Iterator teamIterator = otherTable.getTeams().iterator();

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
                // As with the tables, only the first round of each bracket contributes tags.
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

            tableLoop:
            while (tableIterator.hasNext()) {
                Table table = (Table) tableIterator.next();
                if (table.getTitle().equals(tableTitle)) {
                    Iterator resultIterator = table.getTeams().iterator();

                    TableTeamResult result;
                    // If the tag is not in this table, the labelled continue moves on to the next
                    // table, so a later table with the same title can still match.
                    do {
                        if (!resultIterator.hasNext()) {
                            continue tableLoop;
                        }

                        result = (TableTeamResult) resultIterator.next();
                    } while (!result.getTag().equals(teamTag));

                    Map logos = tournament.getLogos();
                    Map warLogsPublic = tournament.getWarLogsPublic();
                    // Example: tag A sits in tables T1 and T2. Removing A from T1 finds A in the
                    // keep list through T2, so both maps keep A and only T1 loses the team.
                    if (!teams.contains(result.getTag())) {
                        if (logos != null) {
                            logos.remove(result.getTag());
                        }

                        if (warLogsPublic != null) {
                            warLogsPublic.remove(result.getTag());
                        }
                    }

                    // Both maps are written back unchanged when the tag is still used, and as null
                    // fields when the tournament held none.
                    transaction.update(tournamentRef, "logos", logos);
                    transaction.update(tournamentRef, "warLogsPublic", warLogsPublic);
                    // The team is removed from the in-memory table, then the whole tables list
                    // replaces the stored array. The method returns right away, so at most one
                    // team entry is removed.
                    table.getTeams().remove(result);
                    transaction.update(tournamentRef, "tables", tables);
                    return null;
                }
            }
        }

        return null;
    }
}
