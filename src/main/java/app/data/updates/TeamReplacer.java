/*
 * Runs inside a Firestore transaction to swap one team for another throughout a tournament
 * document. When the tag changes, every occurrence of the old tag in bracket matches, table rows
 * and their scheduled and finished wars gets the new tag, name and badge. The logo and
 * war-log-visibility entries then move to the new tag key. The logo map is written in one of two
 * mutually exclusive branches. All reads happen before any write, as Firestore transactions
 * require.
 */
package app.data.updates;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.data.tournaments.War;

import java.util.List;
import java.util.Map;

import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class TeamReplacer implements Transaction.Function {
    public final DocumentReference reference;
    /**
     * Compared with equals at the start of apply, so it must not be null.
     */
    public final String oldTag;
    /**
     * Supplies the replacement tag, name, badge and logo; its logo may be null.
     */
    public final Team newTeam;

    public TeamReplacer(final DocumentReference pReference, final String pOldTag, final Team pNewTeam) {
        this.reference = pReference;
        this.oldTag = pOldTag;
        this.newTeam = pNewTeam;
    }

    @Override
    public final Object apply(final Transaction t) throws FirebaseFirestoreException {
        // toObject gives null for a missing document, and then nothing is written.
        final Tournament tournament = t.get(this.reference).toObject(Tournament.class);
        if (tournament != null) {
            // Both maps are edited in place and later written back as whole fields.
            final Map<String, String> logos = tournament.getLogos();
            final Map<String, Boolean> warLogPublic = tournament.getWarLogsPublic();
            // When the tag is unchanged, renaming is skipped and only the logo check below can
            // write.
            if (!this.oldTag.equals(this.newTeam.getTag())) {
                final List<Bracket> brackets = tournament.getBrackets();
                final List<Table> tables = tournament.getTables();
                for (final Bracket bracket : brackets) {
                    for (final TournamentRound round : bracket.getRounds()) {
                        for (final Match match : round.getMatches()) {
                            // Both sides of a match are checked independently, so a match where
                            // both sides carry the old tag gets both replaced.
                            if (match.getFirstTeam().getTag().equals(this.oldTag)) {
                                match.getFirstTeam().setTag(this.newTeam.getTag());
                                match.getFirstTeam().setName(this.newTeam.getName());
                                match.getFirstTeam().setBadge(this.newTeam.getBadge());
                            }
                            if (match.getSecondTeam().getTag().equals(this.oldTag)) {
                                match.getSecondTeam().setTag(this.newTeam.getTag());
                                match.getSecondTeam().setName(this.newTeam.getName());
                                match.getSecondTeam().setBadge(this.newTeam.getBadge());
                            }
                            // For each war, the opponent side is checked only when the clan side
                            // does not hold the old tag.
                            for (final ScheduledWar war : match.getScheduledWars()) {
                                if (war.getClanTag().equals(this.oldTag)) {
                                    war.setClanTag(this.newTeam.getTag());
                                    war.setClanName(this.newTeam.getName());
                                    war.setClanBadge(this.newTeam.getBadge());
                                } else if (war.getOpponentTag().equals(this.oldTag)) {
                                    war.setOpponentTag(this.newTeam.getTag());
                                    war.setOpponentName(this.newTeam.getName());
                                    war.setOpponentBadge(this.newTeam.getBadge());
                                }
                            }
                            for (final War war : match.getWars()) {
                                if (war.getClanTag().equals(this.oldTag)) {
                                    war.setClanTag(this.newTeam.getTag());
                                    war.setClanName(this.newTeam.getName());
                                    war.setClanBadge(this.newTeam.getBadge());
                                } else if (war.getOpponentTag().equals(this.oldTag)) {
                                    war.setOpponentTag(this.newTeam.getTag());
                                    war.setOpponentName(this.newTeam.getName());
                                    war.setOpponentBadge(this.newTeam.getBadge());
                                }
                            }
                        }
                    }
                }
                // Table rows get the same treatment as matches: the row itself is updated, and
                // then each of its scheduled and finished wars.
                for (final Table table : tables) {
                    for (final TableTeamResult result : table.getTeams()) {
                        if (result.getTag().equals(this.oldTag)) {
                            result.setTag(this.newTeam.getTag());
                            result.setName(this.newTeam.getName());
                            result.setBadge(this.newTeam.getBadge());
                        }
                        for (final ScheduledWar war : result.getScheduledWars()) {
                            if (war.getClanTag().equals(this.oldTag)) {
                                war.setClanTag(this.newTeam.getTag());
                                war.setClanName(this.newTeam.getName());
                                war.setClanBadge(this.newTeam.getBadge());
                            } else if (war.getOpponentTag().equals(this.oldTag)) {
                                war.setOpponentTag(this.newTeam.getTag());
                                war.setOpponentName(this.newTeam.getName());
                                war.setOpponentBadge(this.newTeam.getBadge());
                            }
                        }
                        for (final War war : result.getWars()) {
                            if (war.getClanTag().equals(this.oldTag)) {
                                war.setClanTag(this.newTeam.getTag());
                                war.setClanName(this.newTeam.getName());
                                war.setClanBadge(this.newTeam.getBadge());
                            } else if (war.getOpponentTag().equals(this.oldTag)) {
                                war.setOpponentTag(this.newTeam.getTag());
                                war.setOpponentName(this.newTeam.getName());
                                war.setOpponentBadge(this.newTeam.getBadge());
                            }
                        }
                    }
                }
                // The logo and visibility entries move from the old key to the new one, so {#A: x}
                // becomes {#B: x}. This branch runs only when the tags differ, so the remove
                // cannot delete the entry that was just put.
                final String oldLogo = logos.get(this.oldTag);
                logos.put(this.newTeam.getTag(), oldLogo);
                logos.remove(this.oldTag);
                final Boolean oldWarPublic = warLogPublic.get(this.oldTag);
                warLogPublic.put(this.newTeam.getTag(), oldWarPublic);
                warLogPublic.remove(this.oldTag);
                // Brackets, tables and visibility are written whenever the tag changed, and each
                // write replaces the whole field.
                t.update(this.reference, "brackets", brackets);
                t.update(this.reference, "tables", tables);
                t.update(this.reference, "warLogsPublic", warLogPublic);
                // Logos is written here only if the new team's logo already equals the
                // carried-over entry, meaning both are null or both hold equal strings. Otherwise
                // the next block writes it with the new value, so after a tag change the field is
                // written exactly once.
                if (this.newTeam.getLogo() == null && logos.get(this.newTeam.getTag()) == null || this.newTeam.getLogo() != null && logos.get(this
                        .newTeam.getTag()) != null && this.newTeam.getLogo().equals(logos.get(this.newTeam.getTag()))) {
                    t.update(this.reference, "logos", logos);
                }
            }
            // True when the new logo and the stored entry differ: one is null and the other is
            // not, or both are set and unequal. For example, with x stored and y new, the entry
            // becomes y; with x stored and a null logo, the entry becomes null.
            if ((this.newTeam.getLogo() != null || logos.get(this.newTeam.getTag()) != null) && (this.newTeam.getLogo() == null || logos.get(this.newTeam.getTag()) == null || !this.newTeam.getLogo().equals(logos.get(this.newTeam.getTag()))
            )) {
                logos.remove(this.newTeam.getTag());
                logos.put(this.newTeam.getTag(), this.newTeam.getLogo());
                t.update(this.reference, "logos", logos);
            }
        }
        // The transaction result is not used; null comes back whether or not anything was written.
        return null;
    }
}
