/*
 * Checks the tables of a tournament end to end: the tables tab, the standings order, team lookup
 * by clan tag, a team's details, war results and scheduled wars, points, team removal, and table
 * creation, editing and deletion. setUp launches the app and stores one tournament whose id every
 * helper uses. Tests seed tables with app.addTable and wars through AppRunner.repository(), then
 * work the screens through row clicks, the fab menu, dialogs and date and time pickers. They check
 * both the shown texts and what AppRunner.stored returns. Most helpers call app.idle() after an
 * action, before the next read.
 */
package de.garsalio.clashbrackets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TournamentFragmentDirections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 9–22: tables of a tournament, their standings, teams, wars and settings. */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {

    /**
     * Clan tags seeded into tables; the assertions expect them shown as Clan Alpha, Clan Bravo and
     * Clan Charlie.
     */
    private static final String ALPHA = "#2PP", BRAVO = "#8QU8J9LP", CHARLIE = "#9V2Y0QCU";

    private AppRunner app;
    private String id;

    /**
     * Each test starts with a fresh app and one stored tournament.
     */
    @Before
    public void setUp() throws Exception {
        app = AppRunner.launch();
        id = app.addTournament("Spring League");
        // Every helper reads id, so a failed insert stops the test here.
        assertNotNull(id);
    }

    // ---- jobs ----

    @Test
    public void job09_tablesTabListsEachTable() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        app.addTable(id, "Group B", false, CHARLIE, ALPHA);
        openTablesTab();
        List<String> texts = app.texts();
        // Both table titles must be on the tables tab.
        assertTrue(texts.toString(), texts.contains("Group A") && texts.contains("Group B"));
    }

    @Test
    public void job10_clickingATableOpensItsStandings() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openTable();
        // The first table row opens the TableFragment destination, showing the title and its
        // teams.
        assertEquals(R.id.TableFragment, app.nav().getCurrentDestination().getId());
        assertShown("Group A");
        assertShown("Clan Alpha");
    }

    @Test
    public void job11_standingsFollowStarsThenDestruction() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO, CHARLIE);
        // Charlie 3 stars; Alpha 2 stars and 110 %; Bravo 2 stars and 70 %.
        addWar("Group A", CHARLIE, ALPHA, 3, 90, 1, 50);
        addWar("Group A", BRAVO, ALPHA, 2, 70, 1, 60);
        openTable();
        // Alpha and Bravo tie on 2 stars, so the destruction totals, 110 against 70, set their
        // order.
        assertEquals(Arrays.asList("Clan Charlie", "Clan Alpha", "Clan Bravo"), standings());
    }

    @Test
    public void job12_addTeamLooksUpItsClanTag() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        // Delta already plays in another table, with a logo of its own.
        app.addTable(id, "Group B", false, "#LQ8RGC2", CHARLIE);
        // The logo is written straight into the tournament document's logos map before the screen
        // opens.
        FirebaseFirestore.getInstance().collection("tournaments").document(id)
                .update("logos", Collections.singletonMap("#LQ8RGC2", "file:///logos/delta.webp"));
        openTable();
        // The fab on the standings opens the add-team dialog; confirming looks up the typed tag.
        app.click(R.id.fab);
        Dialog dialog = AppRunner.latestDialog();
        type(dialog, R.id.text_input_clan_tag, "#LQ8RGC2");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Team added", ShadowToast.getTextOfLatestToast());
        assertShown("Clan Delta");
        assertEquals("Clan Delta", stored().getTables().get(0).getTeams().get(2).getName());
        // The logo already stored for the tag is kept when the team joins a second table.
        assertEquals("file:///logos/delta.webp", stored().getLogos().get("#LQ8RGC2"));
    }

    @Test
    public void job13_teamDetailsShowStatsPlayedAndScheduledWars() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO, CHARLIE);
        // One played war against Bravo and one scheduled tomorrow against Charlie fill both
        // sections with one entry each.
        addWar("Group A", ALPHA, BRAVO, 3, 95, 2, 80);
        scheduleWar("Group A", ALPHA, CHARLIE, inDays(1));
        openTeam(0);
        assertEquals(R.id.TableDetailsFragment, app.nav().getCurrentDestination().getId());
        String details = details();
        // Expected parts: name, tag, one win, both section headings, both opponents, the 3 : 2
        // score and the destruction with two decimals.
        for (String text : new String[]{"Clan Alpha", ALPHA, "Wins, 1", "Upcoming wars", "Clan Charlie", "Past wars", "Clan Bravo", "3 : 2", "95.00%"}) {
            assertTrue(details, details.contains(text));
        }
    }

    @Test
    public void job14_addWarResultChangesStandings() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO, CHARLIE);
        // Row 2 opens Charlie, the third team seeded, as the stored war's clan confirms.
        openTeam(2);
        // fab2 of the fab menu opens the add-result dialog.
        Dialog dialog = openFabAction(R.id.fab2);
        pickOpponent(dialog, ALPHA);
        // Durations are typed as minutes:seconds; 20:00 is stored as 1200 seconds.
        fillResult(dialog, "3", "88.5", "20:00", "1", "40", "25:00");
        // The end is yesterday at 21:15 and is compared in whole minutes.
        Date end = pickTime(dialog, R.id.edit_text_end, inDays(-1), 21, 15);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        War war = team(stored(), CHARLIE).getWars().get(0);
        assertEquals(ALPHA, war.getOpponentTag());
        assertEquals(minutes(end), minutes(war.getEndTime()));
        assertEquals(1200, war.getClanDuration());
        // Alpha's copy of the war holds Charlie's 3 stars as opponent stars.
        assertEquals(3, team(stored(), ALPHA).getWars().get(0).getOpponentStars());
        assertTrue(details(), details().contains("3 : 1"));
        app.nav().navigateUp();
        app.idle();
        // Charlie's win puts it first; Alpha, with 1 star, is above Bravo, with none.
        assertEquals(Arrays.asList("Clan Charlie", "Clan Alpha", "Clan Bravo"), standings());
    }

    @Test
    public void job15_editThenDeleteWarResult() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        addWar("Group A", ALPHA, BRAVO, 3, 95, 2, 80);
        openTeam(0);
        // Row 4 holds the one played war; clicking it opens that war's edit dialog.
        clickRow(R.id.recycler_view_table_details, 4);
        Dialog dialog = AppRunner.latestDialog();
        type(dialog, R.id.text_input_clan_stars, "1");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Changing Alpha's stars keeps its 600-second duration and updates Bravo's opponent stars
        // to match.
        assertEquals(1, team(stored(), ALPHA).getWars().get(0).getClanStars());
        assertEquals(600, team(stored(), ALPHA).getWars().get(0).getClanDuration());
        assertEquals(1, team(stored(), BRAVO).getWars().get(0).getOpponentStars());
        assertTrue(details(), details().contains("1 : 2"));
        clickRow(R.id.recycler_view_table_details, 4);
        // The neutral button deletes the war from both teams.
        press(AppRunner.latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(team(stored(), ALPHA).getWars().isEmpty());
        assertTrue(team(stored(), BRAVO).getWars().isEmpty());
        assertTrue(details(), details().contains("No wars played"));
    }

    @Test
    public void job16_scheduleWar() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openTeam(0);
        // fab1 of the fab menu opens the schedule dialog.
        Dialog dialog = openFabAction(R.id.fab1);
        pickOpponent(dialog, BRAVO);
        Date start = pickTime(dialog, R.id.edit_text_start, inDays(2), 18, 30);
        // Two days ahead at 18:30 lies in the future, so the start field shows no error.
        assertNull(((TextInputLayout) dialog.findViewById(R.id.text_input_start)).getError());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(minutes(start), minutes(team(stored(), ALPHA).getScheduledWars().get(0).getStartTime()));
        // Scheduling also stores an entry on the opponent, with Alpha as its opponent.
        assertEquals(ALPHA, team(stored(), BRAVO).getScheduledWars().get(0).getOpponentTag());
        assertTrue(details(), details().contains("Clan Bravo"));
    }

    @Test
    public void job17_rescheduleToAnotherOpponentRefusingThePastThenDelete() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO, CHARLIE);
        scheduleWar("Group A", ALPHA, BRAVO, inDays(1));
        openTeam(0);
        // Row 2 is the scheduled war against Bravo.
        clickRow(R.id.recycler_view_table_details, 2);
        Dialog dialog = AppRunner.latestDialog();
        pickOpponent(dialog, CHARLIE);
        // Today at 00:00 has already passed, so the start field must show its error.
        pickTime(dialog, R.id.edit_text_start, inDays(0), 0, 0);
        assertEquals("Error: Time can't be in the past.", ((TextInputLayout) dialog.findViewById(R.id.text_input_start)).getError().toString());
        // A valid start three days ahead at 20:00 replaces it, and the entry moves from Bravo to
        // Charlie.
        Date start = pickTime(dialog, R.id.edit_text_start, inDays(3), 20, 0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(minutes(start), minutes(team(stored(), ALPHA).getScheduledWars().get(0).getStartTime()));
        assertEquals(CHARLIE, team(stored(), ALPHA).getScheduledWars().get(0).getOpponentTag());
        assertEquals(minutes(start), minutes(team(stored(), CHARLIE).getScheduledWars().get(0).getStartTime()));
        assertTrue(team(stored(), BRAVO).getScheduledWars().isEmpty());
        clickRow(R.id.recycler_view_table_details, 2);
        // The neutral button deletes the scheduled war on both sides.
        press(AppRunner.latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(team(stored(), ALPHA).getScheduledWars().isEmpty());
        assertTrue(team(stored(), CHARLIE).getScheduledWars().isEmpty());
        assertTrue(details(), details().contains("No wars scheduled"));
    }

    @Test
    public void job18_assignPoints() throws Exception {
        // Only this test passes true as the third argument, the only tab whose team screen uses
        // the assign-points menu.
        app.addTable(id, "Group A", true, ALPHA, BRAVO);
        openTeam(1);
        app.clickMenu(R.id.action_assign_points);
        Dialog dialog = AppRunner.latestDialog();
        type(dialog, R.id.text_input_points, "7");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, team(stored(), BRAVO).getPoints());
        assertTrue(details(), details().contains("Points, 7"));
        app.nav().navigateUp();
        app.idle();
        // With no wars played, Bravo's 7 points lift it above Alpha.
        assertEquals(Arrays.asList("Clan Bravo", "Clan Alpha"), standings());
    }

    @Test
    public void job19_removeTeam() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO, CHARLIE);
        openTeam(0);
        app.clickMenu(R.id.action_remove_team);
        // Confirming removes the team from the table.
        press(AppRunner.latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(team(stored(), ALPHA));
        // Removal returns to the standings.
        assertEquals(R.id.TableFragment, app.nav().getCurrentDestination().getId());
        assertEquals(Arrays.asList("Clan Bravo", "Clan Charlie"), standings());
        app.nav().navigateUp();
        app.idle();
        assertEquals("Team deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job20_createTableLooksUpEachClanTag() throws Exception {
        openTablesTab();
        app.click(R.id.fab);
        assertEquals(R.id.CreateTableFragment, app.nav().getCurrentDestination().getId());
        ((TextInputLayout) app.view(R.id.text_input_title)).getEditText().setText("Group C");
        ((TextInputLayout) app.view(R.id.text_input_clan_tags)).getEditText().setText("#2PP, #8QU8J9LP\n#9V2Y0QCU");
        app.clickMenu(R.id.save);
        // Saving returns to the details screen and toasts.
        assertEquals(R.id.TournamentDetailsFragment, app.nav().getCurrentDestination().getId());
        assertEquals("Table added", ShadowToast.getTextOfLatestToast());
        Table table = stored().getTables().get(0);
        assertEquals("Group C", table.getTitle());
        assertEquals("Clan Charlie", table.getTeams().get(2).getName());
        assertShown("Group C");
    }

    @Test
    public void job21_editTableSettings() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openTablesTab();
        // Each table row has its own edit button that opens the settings dialog.
        row(R.id.recycler_view_tables, 0).findViewById(R.id.material_button_edit).performClick();
        app.idle();
        Dialog dialog = AppRunner.latestDialog();
        type(dialog, R.id.text_input_title, "Group Z");
        ((android.widget.CompoundButton) dialog.findViewById(R.id.switch_with_points)).setChecked(true);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Table table = stored().getTables().get(0);
        assertEquals("Group Z", table.getTitle());
        assertTrue(table.isWithPoints());
        // Changing title and points keeps both teams.
        assertEquals(2, table.getTeams().size());
        assertShown("Group Z");
    }

    @Test
    public void job22_deleteTableAfterTypingItsName() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openTablesTab();
        row(R.id.recycler_view_tables, 0).findViewById(R.id.material_button_edit).performClick();
        app.idle();
        // The neutral button asks for the table name in a second dialog before deleting.
        press(AppRunner.latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        Dialog confirm = AppRunner.latestDialog();
        ((EditText) confirm.findViewById(R.id.edit_text_name)).setText("Group A");
        // Confirming with the matching name deletes the table.
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().getTables().isEmpty());
        assertTrue(app.texts().toString(), !app.texts().contains("Group A"));
    }

    @Test
    public void unknownClanTagIsRefusedWithItsMessage() throws Exception {
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openTablesTab();
        app.click(R.id.fab);
        ((TextInputLayout) app.view(R.id.text_input_title)).getEditText().setText("Group C");
        TextInputLayout tags = app.view(R.id.text_input_clan_tags);
        tags.getEditText().setText("#2PP, #NOPE");
        app.clickMenu(R.id.save);
        // One unknown tag among good ones stops the whole create: the error shows on the tags
        // field.
        assertEquals("Error 404 while fetching #NOPE: Not Found", tags.getError().toString());
        // Only the table seeded before stays stored.
        assertEquals(1, stored().getTables().size());
        app.nav().navigateUp();
        app.idle();
        // The same tag typed in the add-team dialog is refused by toast, and the table keeps two
        // teams.
        clickRow(R.id.recycler_view_tables, 0);
        app.click(R.id.fab);
        Dialog dialog = AppRunner.latestDialog();
        type(dialog, R.id.text_input_clan_tag, "#NOPE");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Error 404 while fetching #NOPE: Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().getTables().get(0).getTeams().size());
    }

    // ---- helpers ----

    private void addWar(String table, String clan, String opponent, int stars, double destruction, int opponentStars, double opponentDestruction) throws Exception {
        // Builds one war from clan's side with both sides' stars and destruction, 600-second
        // durations and an end one hour ago, and stores it on the named table; later checks find
        // it on the opponent's team too.
        War war = new War();
        war.setClanTag(clan);
        war.setClanName(AppRunner.clanName(clan));
        war.setClanBadge(AppRunner.badge(clan));
        war.setOpponentTag(opponent);
        war.setOpponentName(AppRunner.clanName(opponent));
        war.setOpponentBadge(AppRunner.badge(opponent));
        war.setClanStars(stars);
        war.setClanDestructionPercentage(destruction);
        war.setClanDuration(600);
        war.setOpponentStars(opponentStars);
        war.setOpponentDestructionPercentage(opponentDestruction);
        war.setOpponentDuration(600);
        war.setEndTime(new Date(System.currentTimeMillis() - 3600 * 1000));
        AppRunner.repository().addWarToTable(id, table, war);
        app.idle();
    }

    private void scheduleWar(String table, String clan, String opponent, Date start) throws Exception {
        // Stored through the repository without going through the schedule dialog.
        ScheduledWar war = AppRunner.scheduledWar(clan, opponent, start);
        AppRunner.repository().scheduleWarOfTable(id, table, war);
        app.idle();
    }

    private static long minutes(Date date) {
        // Whole minutes since the epoch, e.g. 90000 ms gives 1; start and end times are compared
        // at this grain.
        return date.getTime() / 60000;
    }

    private static Date inDays(int days) {
        // Now shifted by whole days, keeping the time of day, so inDays(0) is the current moment.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    private static TableTeamResult team(Tournament tournament, String tag) {
        // Searches only the first table and returns null when the tag is absent, as job19 relies
        // on.
        for (TableTeamResult team : tournament.getTables().get(0).getTeams()) {
            if (team.getTag().equals(tag)) return team;
        }
        return null;
    }

    /** Opens the table's standings, then the team in the given row. */
    private void openTeam(int row) throws Exception {
        // Row order is the standings order, so a row number picks a team by rank.
        openTable();
        clickRow(R.id.recycler_view_table, row);
    }

    /** Opens the button menu, then the dialog of one of its buttons. */
    private Dialog openFabAction(int buttonId) throws Exception {
        // The fab must be clicked first so fab1 and fab2 can be clicked.
        app.click(R.id.fab);
        app.click(buttonId);
        return AppRunner.latestDialog();
    }

    /** Picks the opponent's entry from the dialog's dropdown. */
    private static void pickOpponent(Dialog dialog, String tag) {
        AutoCompleteTextView dropdown = dialog.findViewById(R.id.dropdown_opponent);
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            // Matches by suffix since each entry ends with its clan tag; setText with filter false
            // fills the field without filtering the dropdown.
            if (dropdown.getAdapter().getItem(i).toString().endsWith(tag)) {
                dropdown.setText(dropdown.getAdapter().getItem(i).toString(), false);
                return;
            }
        }
        throw new AssertionError("no opponent " + tag);
    }

    private static void fillResult(Dialog dialog, String stars, String destruction, String duration, String opponentStars, String opponentDestruction, String opponentDuration) {
        // The left fields are the team's own result and the right fields the opponent's.
        type(dialog, R.id.text_input_stars_left, stars);
        type(dialog, R.id.text_input_destruction_left, destruction);
        type(dialog, R.id.text_input_duration_left, duration);
        type(dialog, R.id.text_input_stars_right, opponentStars);
        type(dialog, R.id.text_input_destruction_right, opponentDestruction);
        type(dialog, R.id.text_input_duration_right, opponentDuration);
    }

    /** Taps the date field and answers its date and time pickers; returns the moment picked. */
    private Date pickTime(Dialog dialog, int fieldId, Date day, int hour, int minute) throws Exception {
        // Clicking the field opens a date picker; confirming it opens a time picker.
        dialog.findViewById(fieldId).performClick();
        app.idle();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        DatePickerDialog datePicker = (DatePickerDialog) AppRunner.latestDialog();
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        TimePickerDialog timePicker = (TimePickerDialog) AppRunner.latestDialog();
        timePicker.updateTime(hour, minute);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // Seconds and milliseconds are zeroed to match what the pickers can set.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private Tournament stored() {
        // Reads the tournament from storage rather than from the screen.
        return AppRunner.stored(id);
    }

    private void openTablesTab() throws Exception {
        app.navigate(TournamentFragmentDirections.actionTournamentsToTournamentDetail(id, "Spring League", true));
        TabLayout tabs = app.view(R.id.tabs);
        // Tab 1 of the details screen is the tables tab.
        tabs.getTabAt(1).select();
        app.idle();
    }

    private void openTable() throws Exception {
        openTablesTab();
        // Row 0 is the first table.
        clickRow(R.id.recycler_view_tables, 0);
    }

    private void clickRow(int recyclerId, int position) throws Exception {
        // Clicks the row and lets its navigation or dialog settle.
        row(recyclerId, position).performClick();
        app.idle();
    }

    /** The row at the position, scrolled into view. */
    private View row(int recyclerId, int position) throws Exception {
        RecyclerView recycler = app.view(recyclerId);
        // Scrolling and idling first lay the row out, so the view holder lookup below finds it.
        recycler.scrollToPosition(position);
        app.idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row of the team's details, scrolled through. */
    private String details() throws Exception {
        RecyclerView recycler = app.view(R.id.recycler_view_table_details);
        List<String> texts = new ArrayList<>();
        // Each row is scrolled to before it is read, since only laid-out rows have view holders.
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            texts.addAll(AppRunner.texts(row(R.id.recycler_view_table_details, i)));
        }
        // Joined with List.toString and stripped of direction marks, so a contains check can match
        // names.
        return texts.toString().replaceAll("[\u200e\u200f]", "");
    }

    /** Team names of the standings, top first. */
    private List<String> standings() {
        RecyclerView recycler = app.view(R.id.recycler_view_table);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Reads the name view of each row in adapter order, stripped of direction marks.
            names.add(((android.widget.TextView) recycler.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.text_view_name)).getText().toString().replaceAll("[\u200e\u200f]", ""));
        }
        return names;
    }

    private void assertShown(String text) {
        // Checks the whole screen's texts, stripped of direction marks.
        String shown = app.texts().toString().replaceAll("[\u200e\u200f]", "");
        assertTrue(shown, shown.contains(text));
    }

    private static void type(Dialog dialog, int layoutId, String text) {
        ((TextInputLayout) dialog.findViewById(layoutId)).getEditText().setText(text);
    }

    private void press(Dialog dialog, int button) throws Exception {
        ((AlertDialog) dialog).getButton(button).performClick();
        app.idle();
    }
}
