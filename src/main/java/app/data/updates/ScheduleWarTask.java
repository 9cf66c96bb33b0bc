/*
 * Firestore transaction function that records a scheduled war in a named table of a tournament
 * document. The war goes once on the clan's team entry and once, mirrored, on the opponent's. It
 * reads the tournament, walks the tables with the matching title and their team results, and adds
 * the war where the tags match. It writes the whole tables list once both sides are found.
 */
package app.data.updates;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import java.util.Iterator;
import java.util.List;

public final class ScheduleWarTask implements Transaction.Function {
    public final DocumentReference tournamentRef;
    public final String tableTitle;
    public final ScheduledWar war;

    public ScheduleWarTask(DocumentReference tournamentRef, String tableTitle, ScheduledWar war) {
        this.tournamentRef = tournamentRef;
        this.tableTitle = tableTitle;
        this.war = war;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        DocumentReference tournamentRef = this.tournamentRef;
        String tableTitle = this.tableTitle;
        ScheduledWar war = this.war;
        DocumentSnapshot tournamentSS = transaction.get(tournamentRef);
        Tournament tournament = tournamentSS.toObject(Tournament.class);
        if (tournament != null) {
            List tables = tournament.getTables();
            // The flags stay set across tables, so the two sides may be found in different tables
            // that share the title.
            boolean clanSaved = false;
            boolean opSaved = false;
            Iterator tableIterator = tables.iterator();

            tableLoop:
            while (tableIterator.hasNext()) {
                Table table = (Table) tableIterator.next();
                if (table.getTitle().equals(tableTitle)) {
                    Iterator resultIterator = table.getTeams().iterator();

                    // The loop stops as soon as both sides are saved, leaving later teams
                    // unvisited. Example: teams A, B, C and a war of A against B; A gets the war,
                    // B gets the mirror, and C is never read.
                    do {
                        if (!resultIterator.hasNext()) {
                            continue tableLoop;
                        }

                        TableTeamResult result = (TableTeamResult) resultIterator.next();
                        // Both checks run on each result. A war whose clan and opponent tags are
                        // equal therefore sets both flags at the first matching result, which then
                        // gets both the war and its mirror.
                        if (result.getTag().equals(war.getClanTag())) {
                            result.getScheduledWars().add(war);
                            clanSaved = true;
                        }

                        if (result.getTag().equals(war.getOpponentTag())) {
                            // The same war as seen from the opponent's side
                            ScheduledWar reversedWar = new ScheduledWar();
                            // The mirror carries only the start time and the swapped tags, names
                            // and badges.
                            reversedWar.setStartTime(war.getStartTime());
                            reversedWar.setClanTag(war.getOpponentTag());
                            reversedWar.setClanName(war.getOpponentName());
                            reversedWar.setClanBadge(war.getOpponentBadge());
                            reversedWar.setOpponentTag(war.getClanTag());
                            reversedWar.setOpponentName(war.getClanName());
                            reversedWar.setOpponentBadge(war.getClanBadge());
                            result.getScheduledWars().add(reversedWar);
                            opSaved = true;
                        }
                    } while (!clanSaved || !opSaved);

                    transaction.update(tournamentRef, "tables", tables);
                    return null;
                }
            }
        }

        // When no table with the title contains both tags, the wars added in memory are dropped
        // and nothing is written.
        return null;
    }
}
