/*
 * Drives FirestoreRepository against the process-wide Firestore instance under Robolectric: each
 * test stores an eight-team bracket, enters, edits or deletes war results, then reads the stored
 * tournament back to check winners, points and which tags moved into later rounds. Every test
 * starts from fresh singletons, because forgetStore nulls them and freshStore builds a new
 * repository on the "tournaments" collection that match() also reads. bracket() must run before
 * any war helper, since it sets tournamentId. War end times come from the shared endTime counter,
 * so they rise in the order the wars are entered.
 */
package de.garsalio.clashbrackets;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.BracketTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.data.tournaments.War;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The winner rules of a knock-out bracket, as FirestoreRepository applies them when a war result is
 * added, edited or deleted: the war's winner, the match's winner by round type, and the carry of
 * the winner into the later rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class BracketRulesTest {

    /**
     * Eight tags make the bracket halve 8 to 4 to 2 to 1, giving rounds of four, two and one
     * match.
     */
    private static final String[] TAGS = {"#A", "#B", "#C", "#D", "#E", "#F", "#G", "#H"};

    private FirestoreRepository repository;
    private String tournamentId;
    /**
     * Each war adds one minute before using the value, so the first war ends at this value plus 60
     * 000 ms; scheduled wars start one day after the latest end time.
     */
    private long endTime = 1_700_000_000_000L;

    /** Drops the store and the repository on it, both process-wide singletons. */
    @After
    public void forgetStore() throws Exception {
        // For both classes, every field whose type is the class itself is set to null, so the next
        // getInstance builds a new object instead of handing back the previous test's store.
        for (Class<?> type : new Class<?>[]{FirebaseFirestore.class, FirestoreRepository.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Before
    public void freshStore() throws Exception {
        // Clearing before as well as after means the first test also starts without a store left
        // by earlier code in the same process.
        forgetStore();
        repository = FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments"));
    }

    /** Stores a tournament holding one bracket of eight teams, built as CreateBracketFragment builds it. */
    private void bracket(String type, boolean timeTieBreaker) {
        List<TournamentRound> rounds = new ArrayList<>();
        // With 8 teams the rounds hold 4, 2 and 1 matches, since j steps by two; only round 0 gets
        // real tags, and later slots hold "#TBD" until a winner is carried there.
        for (int teams = TAGS.length, round = 0; teams > 1; teams /= 2, round++) {
            List<Match> matches = new ArrayList<>();
            for (int j = 0; j < teams; j += 2) {
                matches.add(new Match(team(round == 0 ? TAGS[j] : "#TBD"), team(round == 0 ? TAGS[j + 1] : "#TBD")));
            }
            // Every round gets the same type string, so all rounds of one bracket follow the same
            // winner rule.
            rounds.add(new TournamentRound(matches, type));
        }
        Bracket bracket = new Bracket();
        bracket.setTitle("Cup");
        bracket.setTimeTieBreaker(timeTieBreaker);
        bracket.setRounds(rounds);
        Tournament tournament = new Tournament();
        tournament.getBrackets().add(bracket);
        LiveData<String> id = repository.addTournament(tournament);
        // addTournament hands the id back through LiveData; idling the main looper lets the posted
        // value arrive, otherwise getValue could still return null.
        shadowOf(Looper.getMainLooper()).idle();
        tournamentId = id.getValue();
    }

    private static BracketTeamResult team(String tag) {
        return new BracketTeamResult(tag, "Clan " + tag, "badge " + tag, false);
    }

    /** Enters a war of the match between two teams, first team as clan, and returns it. */
    private War war(int round, String clan, String opponent, int clanStars, double clanDestruction, int clanDuration,
                    int opponentStars, double opponentDestruction, int opponentDuration) {
        War war = new War();
        war.setClanTag(clan);
        war.setOpponentTag(opponent);
        war.setClanStars(clanStars);
        war.setClanDestructionPercentage(clanDestruction);
        war.setClanDuration(clanDuration);
        war.setOpponentStars(opponentStars);
        war.setOpponentDestructionPercentage(opponentDestruction);
        war.setOpponentDuration(opponentDuration);
        // The increment happens inside the argument, so the date is the new value: the first war
        // of a test ends one minute after the start value.
        war.setEndTime(new Date(endTime += 60_000));
        // No match index is passed, only the round and the war with its two tags.
        repository.addWarToMatch(tournamentId, "Cup", round, war);
        return war;
    }

    private War win(int round, String clan, String opponent, boolean clanWins) {
        // Destruction and duration are equal, so only stars decide: 3 to 2 for the clan, or 2 to 3
        // when clanWins is false.
        return war(round, clan, opponent, clanWins ? 3 : 2, 100, 1200, clanWins ? 2 : 3, 100, 1200);
    }

    private Match match(int round, int match) {
        DocumentReference document = FirebaseFirestore.getInstance().collection("tournaments").document(tournamentId);
        // The whole tournament is read again on every call, so each assertion sees the state after
        // all writes made so far.
        Tournament tournament = FirebaseFirestore.getInstance().runTransaction(transaction ->
                transaction.get(document).toObject(Tournament.class)).getResult();
        return tournament.getBrackets().get(0).getRounds().get(round).getMatches().get(match);
    }

    private void assertTeams(int round, int match, String first, String second) {
        // Joining both tags into one string makes a failure show the whole pairing at once.
        assertEquals(first + " vs " + second,
                match(round, match).getFirstTeam().getTag() + " vs " + match(round, match).getSecondTeam().getTag());
    }

    @Test
    public void warWonByStarsThenDestructionThenShorterTime() {
        bracket("Single elimination", true);
        // #A wins 3 to 2 on stars despite less destruction and a longer time; #D wins 80.75 to
        // 80.5 on destruction; #F wins on 1200 against 1500 seconds through the time tie breaker;
        // #G and #H are level everywhere.
        war(0, "#A", "#B", 3, 50, 1500, 2, 100, 900);
        war(0, "#C", "#D", 2, 80.5, 900, 2, 80.75, 1500);
        war(0, "#E", "#F", 2, 90, 1500, 2, 90, 1200);
        war(0, "#G", "#H", 1, 40, 1000, 1, 40, 1000);

        assertTrue(match(0, 0).getFirstTeam().isWinner());
        assertTrue(match(0, 1).getSecondTeam().isWinner());
        assertTrue(match(0, 2).getSecondTeam().isWinner());
        // An even match feeds the first slot of the next match, an odd one its second slot.
        assertTeams(1, 0, "#A", "#D");
        // A full tie gives no point and decides nothing.
        assertEquals(0, match(0, 3).getFirstTeam().getPoints() + match(0, 3).getSecondTeam().getPoints());
        // Match 2 is even, so #F takes the first slot of match 1; match 3 has no winner, so the
        // second slot stays "#TBD".
        assertTeams(1, 1, "#F", "#TBD");
    }

    @Test
    public void timeDecidesAWarOnlyWithTheTieBreaker() {
        bracket("Single elimination", false);
        // These are the numbers #F won with above, but without the tie breaker the shorter time
        // counts for nothing.
        war(0, "#A", "#B", 2, 90, 1500, 2, 90, 1200);

        assertEquals(0, match(0, 0).getSecondTeam().getPoints());
        assertFalse(match(0, 0).getFirstTeam().isWinner() || match(0, 0).getSecondTeam().isWinner());
        assertTeams(1, 0, "#TBD", "#TBD");
    }

    @Test
    public void bestOfThreeNeedsTwoWarWins() {
        bracket("Best of 3", false);
        win(0, "#A", "#B", true);
        // After one win each the score is 1 to 1, which is not yet two wins, so nothing moves on.
        win(0, "#A", "#B", false);
        assertEquals(1, match(0, 0).getFirstTeam().getPoints());
        assertTeams(1, 0, "#TBD", "#TBD");

        // #B's second win decides the match, and match 0 is even, so #B takes the first slot of
        // round 1.
        win(0, "#A", "#B", false);
        assertTrue(match(0, 0).getSecondTeam().isWinner());
        assertTeams(1, 0, "#B", "#TBD");
    }

    @Test
    public void bestOfTwoAtOneAllGoesToStarsThenDestructionThenTime() {
        bracket("Best of 2", false);
        // Two wins decide outright.
        win(0, "#A", "#B", true);
        win(0, "#A", "#B", true);
        // Stars over both wars: 3 + 1 against 2 + 3.
        war(0, "#C", "#D", 3, 100, 1200, 2, 100, 1200);
        war(0, "#C", "#D", 1, 100, 1200, 3, 100, 1200);
        // Stars 5 : 5, destruction 199.0 : 198.9 (a total of whole numbers would give 198 and lose).
        war(0, "#E", "#F", 3, 99.5, 1200, 2, 99.5, 1200);
        war(0, "#E", "#F", 2, 99.5, 1200, 3, 99.4, 1200);
        // Stars and destruction level, the shorter total time wins; an all-level 1 : 1 stays open.
        war(0, "#G", "#H", 3, 100, 1200, 2, 100, 1000);
        // Totals are 5 to 5 stars and 200 to 200 destruction; time is 1200 + 1100 = 2300 against
        // 1000 + 1200 = 2200, so #H wins.
        war(0, "#G", "#H", 2, 100, 1100, 3, 100, 1200);

        assertTeams(1, 0, "#A", "#D");
        assertTeams(1, 1, "#E", "#H");

        // A second call stores a new tournament and replaces tournamentId, so the following reads
        // go to the new one.
        bracket("Best of 2", false);
        win(0, "#A", "#B", true);
        // 3 to 2 and then 2 to 3 leave stars 5 to 5, destruction 200 to 200 and time 2400 to 2400,
        // so the 1 to 1 stays open.
        win(0, "#A", "#B", false);
        assertFalse(match(0, 0).getFirstTeam().isWinner() || match(0, 0).getSecondTeam().isWinner());
        assertTeams(1, 0, "#TBD", "#TBD");
    }

    @Test
    public void winnersCarryThroughRoundsAndIntoScheduledWars() {
        bracket("Single elimination", false);
        ScheduledWar semifinal = new ScheduledWar();
        semifinal.setClanTag("#TBD");
        semifinal.setOpponentTag("#TBD");
        semifinal.setStartTime(new Date(endTime + 86_400_000L));
        // The semifinal war is scheduled before any result, with both tags still "#TBD".
        repository.scheduleWarOfMatch(tournamentId, "Cup", 1, semifinal, false);
        win(0, "#A", "#B", true);
        win(0, "#C", "#D", false);
        win(1, "#A", "#D", false);

        assertTeams(1, 0, "#A", "#D");
        // Once both semifinalists are known, the scheduled war's tags are replaced with them.
        assertEquals("#A", match(1, 0).getScheduledWars().get(0).getClanTag());
        assertEquals("#D", match(1, 0).getScheduledWars().get(0).getOpponentTag());
        assertTeams(2, 0, "#D", "#TBD");
    }

    @Test
    public void editingAResultMovesTheOtherTeamOnAndClearsLaterRounds() {
        bracket("Single elimination", false);
        War first = win(0, "#A", "#B", true);
        win(0, "#C", "#D", true);
        win(1, "#A", "#C", false);
        // With 1 star against 2, the edited war now goes to #B.
        first.setClanStars(1);
        repository.updateWarOfMatch(tournamentId, "Cup", 0, first);

        assertTrue(match(0, 0).getSecondTeam().isWinner() && !match(0, 0).getFirstTeam().isWinner());
        assertTeams(1, 0, "#B", "#C");
        // Round 1 loses its war and points because one of its teams changed, and the final slot it
        // had filled goes back to "#TBD".
        assertTrue(match(1, 0).getWars().isEmpty());
        assertEquals(0, match(1, 0).getSecondTeam().getPoints());
        assertTeams(2, 0, "#TBD", "#TBD");
    }

    @Test
    public void editingAResultThatUndecidesTheMatchResetsTheNextScheduledWar() {
        bracket("Best of 3", false);
        ScheduledWar semifinal = new ScheduledWar();
        semifinal.setClanTag("#TBD");
        semifinal.setOpponentTag("#TBD");
        semifinal.setStartTime(new Date(endTime + 86_400_000L));
        repository.scheduleWarOfMatch(tournamentId, "Cup", 1, semifinal, false);
        War first = win(0, "#A", "#B", true);
        // Two wins decide the best of three for #A, which also fills the scheduled war.
        win(0, "#A", "#B", true);
        assertEquals("#A", match(1, 0).getScheduledWars().get(0).getClanTag());
        // The edit turns the score into 1 to 1, so the match is open again and both the slot and
        // the scheduled war revert to "#TBD".
        first.setClanStars(1);
        repository.updateWarOfMatch(tournamentId, "Cup", 0, first);

        assertFalse(match(0, 0).getFirstTeam().isWinner() || match(0, 0).getSecondTeam().isWinner());
        assertTeams(1, 0, "#TBD", "#TBD");
        assertEquals("#TBD", match(1, 0).getScheduledWars().get(0).getClanTag());
    }

    @Test
    public void deletingTheDecidingWarClearsTheLaterRounds() {
        bracket("Best of 3", false);
        War second = null;
        // The matches are interleaved, and second keeps the war that gave #A its deciding second
        // win.
        for (int i = 0; i < 2; i++) {
            second = win(0, "#A", "#B", true);
            win(0, "#C", "#D", true);
        }
        win(1, "#A", "#C", false);
        repository.deleteWarOfMatch(tournamentId, "Cup", 0, second);

        assertEquals(1, match(0, 0).getWars().size());
        assertEquals(1, match(0, 0).getFirstTeam().getPoints());
        assertFalse(match(0, 0).getFirstTeam().isWinner());
        // Only #A's slot is cleared; #C's match is still decided, so #C stays in the second slot.
        assertTeams(1, 0, "#TBD", "#C");
        assertTrue(match(1, 0).getWars().isEmpty());
        assertEquals(0, match(1, 0).getSecondTeam().getPoints());
    }
}
