/*
 * Robolectric tests for a tournament's brackets, each starting from a fresh app in which the
 * signed-in user organizes one tournament and its Brackets tab is open. Private helpers act as a
 * user would: creating a bracket through the form, opening a bracket, a round or a match, and
 * answering the schedule, war-result and picker dialogs. The tests then check both the tournament
 * as stored and the texts on screen. Most helpers read adapter position 0, so createBracket (or a
 * bracket stored directly) must come before editBracket, openBracket and openMatch.
 */
package de.garsalio.clashbrackets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.BracketTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.views.BracketFragment;
import de.garsalio.clashbrackets.views.BracketsFragment;
import de.garsalio.clashbrackets.views.CreateBracketFragment;
import de.garsalio.clashbrackets.views.TournamentFragmentDirections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 23–36: brackets of a tournament, from the Brackets tab down to a match's wars. */
@RunWith(RobolectricTestRunner.class)
public class BracketJobsTest {

    private static final String TAGS = "#2PP, #8QU8J9LP, #9V2Y0QCU, #LQ8RGC2";

    private AppRunner app;
    private String tournamentId;

    /**
     * Runs before every test, so each test sees empty stores plus one tournament. It is opened as
     * admin, which is what the edit, add and match buttons below rely on.
     */
    @Before
    public void openBracketsTab() throws Exception {
        app = AppRunner.launch();
        tournamentId = app.addTournament("Spring Cup");
        app.navigate(TournamentFragmentDirections.actionTournamentsToTournamentDetail(tournamentId, "Spring Cup", true));
        TabLayout tabs = app.view(R.id.tabs);
        // Index 2 is the Brackets tab; the tab's fragment only exists after this selection and the
        // idle that follows.
        tabs.getTabAt(2).select();
        app.idle();
    }

    private Tournament stored() {
        return AppRunner.stored(tournamentId);
    }

    /**
     * Searches the details screen's child fragments on every call, so it still finds the tab after
     * navigating back from another screen.
     */
    private View bracketsTab() {
        for (Fragment fragment : app.screen().getChildFragmentManager().getFragments()) {
            if (fragment instanceof BracketsFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no Brackets tab");
    }

    /** The texts on screen, without the direction marks that names are wrapped in. */
    private static List<String> plain(List<String> texts) {
        List<String> plain = new ArrayList<>();
        for (String text : texts) {
            plain.add(text.replaceAll("[\u200e\u200f]", ""));
        }
        return plain;
    }

    /**
     * Gives up after 30 idle rounds without failing; a condition that never holds simply costs the
     * full wait and leaves the failure to the asserts that follow.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            app.idle();
        }
    }

    /**
     * Writes through the EditText inside the TextInputLayout, which is the field the screen reads
     * on save.
     */
    private static void type(View root, int layoutId, String text) {
        EditText editText = ((TextInputLayout) root.findViewById(layoutId)).getEditText();
        editText.setText(text);
    }

    /** Fills the create-bracket screen, opened by the tab's button, and saves. */
    private void createBracket(String title, String type, String tags) throws Exception {
        // The button on the Brackets tab navigates to CreateBracketFragment, which is then the nav
        // host's current screen.
        bracketsTab().findViewById(R.id.fab).performClick();
        app.idle();
        View form = app.screen().requireView();
        type(form, R.id.text_input_title, title);
        // Picks the type among the dropdown's choices, as tapping it in the list does.
        AutoCompleteTextView dropdown = form.findViewById(R.id.dropdown_type);
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (type.equals(dropdown.getAdapter().getItem(i))) {
                // Passing false sets the text without filtering, so no suggestion popup opens; a
                // type that is not among the adapter's items leaves the field unchanged.
                dropdown.setText(type, false);
            }
        }
        type(form, R.id.text_input_clan_tags, tags);
        app.clickMenu(R.id.save);
        // Saving either leaves the create screen (stored) or puts an error on the tag field
        // (refused). With the clan API unreachable neither happens, so the loop runs its full 30
        // rounds.
        idleUntil(() -> !(app.screen() instanceof CreateBracketFragment)
                || ((TextInputLayout) form.findViewById(R.id.text_input_clan_tags)).getError() != null);
    }

    /** Opens the settings dialog of the first bracket by its Edit button. */
    private AlertDialog editBracket() throws Exception {
        // Position 0 is the first bracket; findViewHolderForAdapterPosition returns null when no
        // row is laid out there.
        RecyclerView list = bracketsTab().findViewById(R.id.recycler_view_brackets);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.material_button_edit).performClick();
        app.idle();
        return (AlertDialog) AppRunner.latestDialog();
    }

    /** Opens the first bracket of the Brackets tab by its card. */
    private BracketFragment openBracket() throws Exception {
        // The generic screen() infers BracketFragment from the return type; a different fragment
        // would fail with ClassCastException at the caller.
        RecyclerView list = bracketsTab().findViewById(R.id.recycler_view_brackets);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.material_card_view).performClick();
        app.idle();
        return app.screen();
    }

    /** Shows a round by its tab and opens one of its matches by its card. */
    private void openMatch(int round, int match) throws Exception {
        BracketFragment bracket = openBracket();
        ((TabLayout) bracket.requireView().findViewById(R.id.tabs)).getTabAt(round).select();
        app.idle();
        // Each round is a page fragment of the bracket's ViewPager2, reached by its round index
        // after its tab is selected.
        RecyclerView matches = bracket.getTournamentRoundFragment(round).requireView().findViewById(R.id.rv_score_board);
        matches.findViewHolderForAdapterPosition(match).itemView.findViewById(R.id.card_view_match).performClick();
        app.idle();
    }

    /** Answers the date picker, then the time picker it opens. */
    private void pick(Calendar when) throws Exception {
        // Confirming the date picker opens the time picker, so latestDialog must be read again
        // after the idle.
        DatePickerDialog date = (DatePickerDialog) AppRunner.latestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        TimePickerDialog time = (TimePickerDialog) AppRunner.latestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /**
     * tomorrowAt(21) minus two days gives 21:00 on the day before today, for example day D+1 21:00
     * becomes day D-1 21:00.
     */
    private static Calendar yesterdayEvening() {
        Calendar when = tomorrowAt(21);
        when.add(Calendar.DAY_OF_MONTH, -2);
        return when;
    }

    /**
     * Seconds and milliseconds keep the current time's values, which is why the asserts compare
     * times divided by 60000, that is, whole minutes.
     */
    private static Calendar tomorrowAt(int hour) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, 0);
        return when;
    }

    /** Schedules a war of the open match through its button menu; the switch covers the whole round. */
    private void scheduleWar(Calendar when, boolean allMatches) throws Exception {
        // The first button opens a button menu; fab1 in it opens the scheduling dialog.
        app.click(R.id.fab);
        app.click(R.id.fab1);
        AlertDialog dialog = (AlertDialog) AppRunner.latestDialog();
        dialog.findViewById(R.id.edit_text_start).performClick();
        pick(when);
        ((SwitchMaterial) dialog.findViewById(R.id.switch_schedule_for_all_matches)).setChecked(allMatches);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** Enters a war result for the open match through its button menu. */
    private void addWar(String clanStars, String clanDestruction, String opponentStars, String opponentDestruction)
            throws Exception {
        app.click(R.id.fab);
        app.click(R.id.fab2);
        AlertDialog dialog = (AlertDialog) AppRunner.latestDialog();
        // The dialog's decor view is the root that holds the TextInputLayouts; both sides get a
        // duration of "20:00".
        type(dialog.getWindow().getDecorView(), R.id.text_input_stars_left, clanStars);
        type(dialog.getWindow().getDecorView(), R.id.text_input_destruction_left, clanDestruction);
        type(dialog.getWindow().getDecorView(), R.id.text_input_duration_left, "20:00");
        type(dialog.getWindow().getDecorView(), R.id.text_input_stars_right, opponentStars);
        type(dialog.getWindow().getDecorView(), R.id.text_input_destruction_right, opponentDestruction);
        type(dialog.getWindow().getDecorView(), R.id.text_input_duration_right, "20:00");
        // Taps the end-time field, which opens the date picker that pick then answers.
        dialog.findViewById(R.id.edit_text_end).performClick();
        pick(yesterdayEvening());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** Taps a row of the open match's list (scrolled into view) and returns the dialog it opens. */
    private AlertDialog tapMatchRow(int position) throws Exception {
        RecyclerView rows = app.view(R.id.recycler_view_match_details);
        // Scrolling first makes sure the row is laid out, so its view holder is not null.
        rows.scrollToPosition(position);
        app.idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.idle();
        return (AlertDialog) AppRunner.latestDialog();
    }

    /**
     * Reads the first bracket from the store on each call, so every assert sees what was actually
     * saved.
     */
    private Match storedMatch(int round, int match) throws Exception {
        return stored().getBrackets().get(0).getRounds().get(round).getMatches().get(match);
    }

    @Test
    public void createBracketLooksUpClansAndBuildsRounds() throws Exception {
        // Four clans with "Best of 3" picked from the dropdown.
        createBracket("Main Event", "Best of 3", TAGS);

        assertEquals(R.id.TournamentDetailsFragment, app.nav().getCurrentDestination().getId());
        assertEquals("Bracket added", ShadowToast.getTextOfLatestToast());
        Bracket bracket = stored().getBrackets().get(0);
        assertEquals("Main Event", bracket.getTitle());
        // Four teams give two rounds; the first match pairs the first two tags in the order they
        // were entered.
        assertEquals(2, bracket.getRounds().size());
        Match first = bracket.getRounds().get(0).getMatches().get(0);
        assertEquals("Clan Alpha", first.getFirstTeam().getName());
        assertEquals("Clan Bravo", first.getSecondTeam().getName());
        // The final's slots hold the "#TBD" placeholder until the semifinals are decided, and each
        // round stores the chosen type.
        assertEquals("#TBD", bracket.getRounds().get(1).getMatches().get(0).getFirstTeam().getTag());
        assertEquals("Best of 3", bracket.getRounds().get(1).getType());
    }

    @Test
    public void createBracketRefusesUnknownClanTag() throws Exception {
        createBracket("Main Event", "Best of 3", "#2PP, #8QU8J9LP, #9V2Y0QCU, #NOSUCH");

        TextInputLayout tags = app.screen().requireView().findViewById(R.id.text_input_clan_tags);
        assertEquals("Error 404 while fetching #NOSUCH: Not Found", String.valueOf(tags.getError()));
        assertTrue(stored().getBrackets().isEmpty());
    }

    @Test
    public void createBracketWithoutNetworkSaysSoAndStoresNothing() throws Exception {
        // The clan API now points at a closed local port, so every lookup fails to connect.
        AppRunner.clanApiUnreachable();
        createBracket("Main Event", "Single elimination", TAGS);

        // A failed lookup keeps the form open and writes nothing.
        assertEquals("Couldn't fetch clan tags. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen() instanceof CreateBracketFragment);
        assertTrue(stored().getBrackets().isEmpty());
    }

    @Test
    public void bracketsTabListsBrackets() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);

        List<String> texts = AppRunner.texts(bracketsTab());
        assertTrue(texts.toString(), texts.contains("Main Event"));
        RecyclerView list = bracketsTab().findViewById(R.id.recycler_view_brackets);
        FlexboxLayout badges = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flex_box_team_badges);
        // One badge view per team in the list row, so four clans give four children.
        assertEquals(4, badges.getChildCount());
    }

    @Test
    public void openBracketShowsFirstRound() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        BracketFragment bracket = openBracket();

        assertEquals(R.id.BracketFragment, app.nav().getCurrentDestination().getId());
        List<String> texts = plain(app.texts());
        // Two rounds give the tabs "Semifinal" and "Final", and the first round shows all four
        // clan names.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Main Event", "Semifinal", "Final",
                "Clan Alpha", "Clan Bravo", "Clan Charlie", "Clan Delta")));
    }

    @Test
    public void pageToFinalShowsUndecidedSlots() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        BracketFragment bracket = openBracket();
        ((TabLayout) bracket.requireView().findViewById(R.id.tabs)).getTabAt(1).select();
        app.idle();

        assertEquals(1, ((ViewPager2) bracket.requireView().findViewById(R.id.view_pager)).getCurrentItem());
        List<String> texts = plain(AppRunner.texts(bracket.getTournamentRoundFragment(1).requireView()));
        // Both slots of the final are undecided, so "TBD" appears exactly twice.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "TBD"));
    }

    @Test
    public void bracketOfThirtyTwoTeamsPagesToItsFinal() throws Exception {
        // The stand-in knows eight clans, so this bracket is stored as the create screen stores one.
        List<TournamentRound> rounds = new ArrayList<>();
        // teams runs 32, 16, 8, 4, 2, so five rounds are stored; j steps by 2, giving teams/2
        // matches per round: 16, 8, 4, 2, 1.
        for (int teams = 32; teams > 1; teams /= 2) {
            List<Match> matches = new ArrayList<>();
            for (int j = 0; j < teams; j += 2) {
                // Only the first round gets distinct tags ("#T0", "#T2", …, each with a "B"
                // partner); later rounds use "#TBD" and "#TBDB".
                String tag = teams == 32 ? "#T" + j : "#TBD";
                matches.add(new Match(new BracketTeamResult(tag, "Team " + tag, "", false),
                        new BracketTeamResult(tag + "B", "Team " + tag + "B", "", false)));
            }
            rounds.add(new TournamentRound(matches, "Single elimination"));
        }
        Bracket bracket = new Bracket();
        bracket.setTitle("Open Cup");
        bracket.setRounds(rounds);
        AppRunner.repository().addBracket(tournamentId, bracket);
        app.idle();
        BracketFragment screen = openBracket();
        ((TabLayout) screen.requireView().findViewById(R.id.tabs)).getTabAt(4).select();
        app.idle();

        // Tab 4 is the fifth round, the final, and the pager follows the selected tab to that
        // page.
        assertEquals(4, ((ViewPager2) screen.requireView().findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(plain(app.texts()).containsAll(Arrays.asList("Round of 32", "Round of 16", "Final")));
        assertTrue(plain(AppRunner.texts(screen.getTournamentRoundFragment(4).requireView())).contains("Team #TBD"));
    }

    @Test
    public void openMatchShowsItsTeams() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        // Round 0, match 1 is the second semifinal, which pairs the third and fourth tags.
        openMatch(0, 1);

        assertEquals(R.id.MatchDetailsFragment, app.nav().getCurrentDestination().getId());
        List<String> texts = plain(app.texts());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Clan Charlie", "#9V2Y0QCU", "Clan Delta", "#LQ8RGC2")));
    }

    @Test
    public void matchDetailsCopyClanTag() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        // In the first match the opponent is the second tag, #8QU8J9LP, which is what lands on the
        // clipboard.
        app.view(R.id.material_button_opponent_tag).performClick();

        ClipboardManager clipboard = app.activity.getSystemService(ClipboardManager.class);
        assertEquals("#8QU8J9LP", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Clan tag copied to device clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleWarForWholeRound() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        Calendar when = tomorrowAt(20);
        scheduleWar(when, true);

        // With the switch on, both semifinal matches get exactly one war each, starting at the
        // same minute.
        for (int match = 0; match < 2; match++) {
            assertEquals(1, storedMatch(0, match).getScheduledWars().size());
            assertEquals(when.getTimeInMillis() / 60000,
                    storedMatch(0, match).getScheduledWars().get(0).getStartTime().getTime() / 60000);
        }
        // The scheduled start is shown in the device's short time format.
        assertTrue(plain(app.texts()).contains(DateFormat.getTimeInstance(DateFormat.SHORT).format(when.getTime())));
    }

    @Test
    public void scheduleWarRefusesStartInPast() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(1, 0);
        // The final's teams are still open, so its button opens scheduling at once.
        app.click(R.id.fab);
        AlertDialog dialog = (AlertDialog) AppRunner.latestDialog();
        dialog.findViewById(R.id.edit_text_start).performClick();
        // Midnight today with the current seconds lies in the past for any time after 00:00 of the
        // current day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        pick(midnight);
        TextInputLayout start = dialog.findViewById(R.id.text_input_start);
        assertEquals("Error: Time can't be in the past.", String.valueOf(start.getError()));
        // Saving after the refused pick finds no start time, so it shows a toast and stores
        // nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        assertEquals("Please specify a start time.", ShadowToast.getTextOfLatestToast());
        assertTrue(storedMatch(1, 0).getScheduledWars().isEmpty());
    }

    @Test
    public void rescheduleWar() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        scheduleWar(tomorrowAt(20), false);
        // With one war scheduled, position 2 of the match list is that war's row; tapping it opens
        // the dialog for editing.
        AlertDialog dialog = tapMatchRow(2);
        dialog.findViewById(R.id.edit_text_start).performClick();
        Calendar later = tomorrowAt(22);
        pick(later);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        List<ScheduledWar> wars = storedMatch(0, 0).getScheduledWars();
        assertEquals(1, wars.size());
        assertEquals(later.getTimeInMillis() / 60000, wars.get(0).getStartTime().getTime() / 60000);
        // The war was scheduled with the switch off, so the other semifinal stays without one.
        assertTrue(storedMatch(0, 1).getScheduledWars().isEmpty());
    }

    @Test
    public void deleteScheduledWar() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        scheduleWar(tomorrowAt(20), false);
        // The neutral button of the war's dialog deletes it, and the list then shows the empty
        // message.
        tapMatchRow(2).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();

        assertTrue(storedMatch(0, 0).getScheduledWars().isEmpty());
        assertTrue(plain(app.texts()).contains(app.activity.getString(R.string.no_wars_scheduled)));
    }

    @Test
    public void addWarResultCarriesWinnerToFinal() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        // 3 stars against 2 decide the war for the first team, so it wins the match and moves on.
        addWar("3", "100", "2", "85.5");

        Match match = storedMatch(0, 0);
        assertEquals(1, match.getWars().size());
        assertEquals(yesterdayEvening().getTimeInMillis() / 60000, match.getWars().get(0).getEndTime().getTime() / 60000);
        assertTrue(match.getFirstTeam().isWinner());
        // The winner of semifinal 0 fills the final's first slot, and the score reads "1 : 0".
        assertEquals("#2PP", storedMatch(1, 0).getFirstTeam().getTag());
        assertTrue(plain(app.texts()).toString(), plain(app.texts()).contains("1 : 0"));
    }

    @Test
    public void warResultWithAnEmptyFieldIsRefused() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        // The clan side's destruction is left empty.
        addWar("3", "", "2", "85.5");

        assertEquals("Please enter numbers in all fields.", ShadowToast.getTextOfLatestToast());
        assertTrue(storedMatch(0, 0).getWars().isEmpty());
    }

    @Test
    public void editWarResultChangesWinner() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        addWar("3", "100", "2", "85.5");
        // With a result entered, position 4 is that war's row; clearing its stars first must be
        // refused and leave the stored 3 unchanged.
        AlertDialog refused = tapMatchRow(4);
        type(refused.getWindow().getDecorView(), R.id.text_input_clan_stars, "");
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals("Please enter numbers in all fields.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, storedMatch(0, 0).getWars().get(0).getClanStars());
        AlertDialog dialog = tapMatchRow(4);
        // 1 star against 2 turns the war to the second team, which then replaces the first team in
        // the final's first slot.
        type(dialog.getWindow().getDecorView(), R.id.text_input_clan_stars, "1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        assertEquals(1, storedMatch(0, 0).getWars().get(0).getClanStars());
        assertTrue(storedMatch(0, 0).getSecondTeam().isWinner());
        assertEquals("#8QU8J9LP", storedMatch(1, 0).getFirstTeam().getTag());
    }

    @Test
    public void deleteWarResultClearsLaterRound() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        openMatch(0, 0);
        addWar("3", "100", "2", "85.5");
        // Deleting the only war leaves no winner, so the final's first slot returns to "#TBD" and
        // the score to "0 : 0".
        tapMatchRow(4).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();

        assertTrue(storedMatch(0, 0).getWars().isEmpty());
        assertEquals("#TBD", storedMatch(1, 0).getFirstTeam().getTag());
        assertTrue(plain(app.texts()).contains("0 : 0"));
    }

    @Test
    public void editBracketSettings() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        AlertDialog dialog = editBracket();
        View form = dialog.getWindow().getDecorView();
        // Title and both switches change, but the rounds must stay as they were, two of them.
        type(form, R.id.text_input_title, "Grand Final Cup");
        ((SwitchMaterial) form.findViewById(R.id.switch_active)).setChecked(true);
        ((SwitchMaterial) form.findViewById(R.id.switch_time_tiebreaker)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();

        Bracket bracket = stored().getBrackets().get(0);
        assertEquals("Grand Final Cup", bracket.getTitle());
        assertTrue(bracket.isActive() && bracket.isTimeTieBreaker());
        assertEquals(2, bracket.getRounds().size());
        assertTrue(AppRunner.texts(bracketsTab()).contains("Grand Final Cup"));
        // The row is bound again with the edited bracket; its badges are not added a second time.
        RecyclerView list = bracketsTab().findViewById(R.id.recycler_view_brackets);
        assertEquals(4, ((FlexboxLayout) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flex_box_team_badges)).getChildCount());
    }

    @Test
    public void deleteBracketOnlyWithItsName() throws Exception {
        createBracket("Main Event", "Single elimination", TAGS);
        // First a partial name, which must be refused with the bracket still stored, then the
        // exact title, which deletes it.
        for (String name : new String[]{"Main", "Main Event"}) {
            editBracket().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            app.idle();
            AlertDialog confirm = (AlertDialog) AppRunner.latestDialog();
            ((EditText) confirm.findViewById(R.id.edit_text_name)).setText(name);
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle();
            if (name.equals("Main")) {
                assertEquals("You haven't entered the right name. Please try again.", ShadowToast.getTextOfLatestToast());
                assertEquals(1, stored().getBrackets().size());
            }
        }

        // With no bracket left, the tab shows its empty-state layout.
        assertTrue(stored().getBrackets().isEmpty());
        assertEquals(View.VISIBLE, bracketsTab().findViewById(R.id.linear_layout_no_entries).getVisibility());
    }
}
