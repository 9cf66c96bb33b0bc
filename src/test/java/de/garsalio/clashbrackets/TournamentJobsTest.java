/*
 * Drives the tournament screens end to end under Robolectric. Each test launches a fresh app
 * through AppRunner and keeps it in the app field, so that every helper acts on its current
 * activity and screen. Data is seeded with store(), which writes through FirestoreRepository into
 * the "tournaments" collection. It is read back with find(), which observes a TournamentsLiveData
 * on the same collection. Work in the app completes only when app.idle() runs, so results that
 * arrive later are awaited with waitFor(). The form helpers input, type, pickDate and pickBanner
 * only work once the screen holding those views is current.
 */
package de.garsalio.clashbrackets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.garsalio.clashbrackets.adapters.TournamentAdapter;
import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentsLiveData;
import de.garsalio.clashbrackets.views.AddTournamentFragment;
import de.garsalio.clashbrackets.views.InformationFragment;
import de.garsalio.clashbrackets.views.SettingsFragment;
import de.garsalio.clashbrackets.views.TournamentDetailsFragment;
import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tournaments (issue 8): jobs 1-8 and 39-41, from the start, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TournamentJobsTest {

    /**
     * DAY is a long, so products such as endDays * DAY stay long. For example, 30 * DAY =
     * 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Assigned by AppRunner.launch() at the start of each test; every helper below reads it.
     */
    private AppRunner app;

    @Before
    public void clearLog() {
        // The log is cleared before each test, so assertions on log tags see only entries from
        // that test.
        ShadowLog.clear();
    }

    // Job 1: the stored consent (off) silences analytics from the start; the first run subscribes to "Everyone".
    @Test
    public void launchAppliesConsentAndSubscribesOnFirstRun() throws Exception {
        // Collection is switched on first, so the test can show that the stored preference turns
        // it off at launch.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAnalyticsCollectionEnabled(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes the preference synchronously, so it is already stored when launch reads
        // it.
        preferences.edit().putBoolean(MainActivity.ANALYTICS_PREF_KEY, false).commit();
        app = AppRunner.launch();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // Startup logs are dropped here, so the empty check below covers only what follows the FAB
        // tap and the navigation.
        ShadowLog.clear();
        app.click(R.id.fab);
        assertTrue(app.screen() instanceof AddTournamentFragment);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        // After launch, the first-run flag reads false even though the default passed is true, so
        // launch has stored it.
        assertFalse(preferences.getBoolean(MainActivity.FIRST_RUN_KEY, true));
    }

    // Jobs 2 and 3: active tournaments and the user's own inactive ones, latest end first; the menu adds ended ones.
    @Test
    public void listShowsVisibleTournamentsLatestEndFirstAndPastOnes() throws Exception {
        app = AppRunner.launch();
        // The signed-in user's uid lets "My Draft" count as the user's own inactive tournament.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        store("Spring Cup", true, 5, "someone");
        store("Winter League", true, 30, "someone");
        store("My Draft", false, 10, me);
        store("Hidden Draft", false, 20, "someone");
        store("Old Cup", true, -3, "someone");
        app.idle();
        // The list is expected sorted by end date, latest first (30, 10 and 5 days). "Hidden
        // Draft" is inactive and owned by someone else, and "Old Cup" ended 3 days ago, so neither
        // is listed.
        assertEquals(Arrays.asList("Winter League", "My Draft", "Spring Cup"), rowTitles());
        // With rows present, the contact button is hidden.
        assertEquals(View.GONE, app.view(R.id.material_button_contact_me).getVisibility());

        app.clickMenu(R.id.action_show_past);
        assertEquals(Arrays.asList("Winter League", "My Draft", "Spring Cup", "Old Cup"), rowTitles());
        // The menu item toggles, so a second tap hides the ended tournament again.
        app.clickMenu(R.id.action_show_past);
        assertEquals(Arrays.asList("Winter League", "My Draft", "Spring Cup"), rowTitles());
    }

    // Job 4: the empty list offers to write to support.
    @Test
    public void emptyListContactsSupportByMail() throws Exception {
        app = AppRunner.launch();
        assertTrue(app.texts().contains(app.activity.getString(R.string.no_tournament_header)));
        app.click(R.id.material_button_contact_me);
        // getNextStartedActivity consumes the recorded intent; each later call returns the next
        // one.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
    }

    // Jobs 5, 7 and 8: a row opens the tournament on its info tab; sign-up and social buttons open their links.
    @Test
    public void rowOpensTournamentInfoAndLinks() throws Exception {
        app = AppRunner.launch();
        store("Spring Cup", true, 5, "someone");
        store("Winter League", true, 30, "someone");
        app.idle();
        // Row 1 is the second row. With latest-end-first ordering that is "Spring Cup" (5 days),
        // after "Winter League" (30 days).
        clickRow(1);
        assertEquals(R.id.TournamentDetailsFragment, app.nav().getCurrentDestination().getId());
        assertEquals("Spring Cup", app.activity.getSupportActionBar().getTitle());
        TabLayout tabs = app.view(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(app.activity.getString(R.string.info), tabs.getTabAt(0).getText());

        View info = infoView();
        List<String> texts = AppRunner.texts(info);
        // These texts come from store(): the prize pool, the description, and participants over
        // maximum participants (2 and 16).
        assertTrue(texts.toString(), texts.contains("1000 gems"));
        assertTrue(texts.toString(), texts.contains("Rules: no spies"));
        assertTrue(texts.toString(), texts.contains("2/16"));
        // The banner loads asynchronously from the temp PNG, so the test waits until the image
        // view holds a bitmap.
        waitFor(() -> ((ImageView) info.findViewById(R.id.image_view_banner)).getDrawable() instanceof BitmapDrawable);

        info.findViewById(R.id.material_button_sign_up).performClick();
        // The sign-up button opens a link built from the stored invite code "warcup".
        assertEquals(Uri.parse("https://discord.gg/warcup"), shadowOf(app.activity).getNextStartedActivity().getData());
        info.findViewById(R.id.material_button_youtube).performClick();
        // The YouTube link is stored without a scheme ("youtube.com/springcup") but is expected to
        // open with https.
        assertEquals(Uri.parse("https://youtube.com/springcup"), shadowOf(app.activity).getNextStartedActivity().getData());
        info.findViewById(R.id.material_button_twitter).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
    }

    // Job 6: the FAB opens the form; banner upload, dates, a known invite; stored with the user as organizer.
    @Test
    public void createTournamentStoresItWithUserAsOrganizer() throws Exception {
        app = AppRunner.launch();
        // One existing tournament is stored, so that after saving, the list shows both tournaments
        // in end-date order.
        store("Spring Cup", true, 5, "someone");
        app.click(R.id.fab);
        assertTrue(app.screen() instanceof AddTournamentFragment);
        // A banner is picked first because saving is refused without one.
        pickBanner();
        type(R.id.text_input_title, "Summer Clash");
        type(R.id.text_input_description, "Five against five");
        type(R.id.text_input_prize_pool, "500 gems");
        type(R.id.text_input_discord, "https://discord.gg/alphaleague");
        pickDate(R.id.edit_text_start, 1);
        pickDate(R.id.edit_text_end, 40);
        app.clickMenu(R.id.save);

        // Saving is asynchronous; success is marked by returning to the list.
        waitFor(() -> app.nav().getCurrentDestination().getId() == R.id.TournamentFragment);
        assertEquals("Tournament added", ShadowToast.getTextOfLatestToast());
        // "Summer Clash" ends in 40 days and "Spring Cup" in 5, so the new tournament heads the
        // list.
        assertEquals(Arrays.asList("Summer Clash", "Spring Cup"), rowTitles());
        Tournament stored = find("Summer Clash");
        assertEquals(Collections.singletonList(FirebaseAuth.getInstance().getCurrentUser().getUid()), stored.getOrganizers());
        // The full Discord URL typed into the form is stored as the bare invite code.
        assertEquals("alphaleague", stored.getDiscordInvite());
        // The stored banner is a file URI under an uploads/banners/ path that exists on disk.
        assertTrue(stored.getBanner(), new File(Uri.parse(stored.getBanner()).getPath()).isFile());
        assertTrue(stored.getBanner().contains("uploads/banners/"));
    }

    // Job 6's rules: no banner, an empty title and an unknown invite are each refused with their message.
    @Test
    public void createTournamentRefusesMissingInput() throws Exception {
        app = AppRunner.launch();
        app.click(R.id.fab);
        // Saving with no banner is refused first, before any field is checked.
        app.clickMenu(R.id.save);
        assertEquals("Please provide an image", ShadowToast.getTextOfLatestToast());
        pickBanner();
        // Tapping the banner again starts a new picker request that is still unanswered. Save then
        // reports that the upload is not yet complete.
        app.screen().requireView().findViewById(R.id.image_view_banner).performClick();
        app.clickMenu(R.id.save);
        assertEquals("Please wait until the image upload is complete", ShadowToast.getTextOfLatestToast());
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        // Once the picker is cancelled, the next save gets as far as the title check. The banner
        // picked earlier therefore still counts.
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        app.clickMenu(R.id.save);
        assertEquals("Please enter a title", String.valueOf(this.<TextInputLayout>input(R.id.text_input_title).getError()));
        type(R.id.text_input_title, "Summer Clash");
        type(R.id.text_input_description, "Five against five");
        type(R.id.text_input_discord, "nosuchcode");
        pickDate(R.id.edit_text_start, 1);
        pickDate(R.id.edit_text_end, 40);
        // 99999999999 is larger than the int maximum of 2,147,483,647, so it is rejected as not a
        // valid number.
        type(R.id.text_input_max_participants, "99999999999");
        app.clickMenu(R.id.save);
        assertEquals("Please enter a valid number", String.valueOf(input(R.id.text_input_max_participants).getError()));
        // An empty maximum passes this check, and validation moves on to the Discord invite.
        type(R.id.text_input_max_participants, "");
        app.clickMenu(R.id.save);
        // The invite "nosuchcode" is checked asynchronously; its error appears only after some
        // idle rounds.
        waitFor(() -> input(R.id.text_input_discord).getError() != null);
        assertEquals("Not Found", input(R.id.text_input_discord).getError().toString());
        assertTrue(app.screen() instanceof AddTournamentFragment);
        // Every refusal leaves nothing stored.
        assertNull(find("Summer Clash"));
    }

    // Job 39: the organizer edits fields, the end date and the banner, and saves.
    @Test
    public void organizerEditsTournamentSettings() throws Exception {
        app = AppRunner.launch();
        // The current user is the organizer, which is the case this test exercises for the
        // settings menu.
        store("Spring Cup", true, 5, FirebaseAuth.getInstance().getCurrentUser().getUid());
        app.idle();
        openSettings(0);
        assertEquals("Spring Cup", input(R.id.text_input_title).getEditText().getText().toString());
        type(R.id.text_input_title, "Spring Cup II");
        type(R.id.text_input_prize_pool, "2000 gems");
        // The end date moves to 50 days out; the check below allows a margin by accepting anything
        // beyond 45 days.
        pickDate(R.id.edit_text_end, 50);
        pickBanner();
        // The same oversized maximum is refused here as on the creation form, before "32" is
        // accepted.
        type(R.id.text_input_max_participants, "99999999999");
        app.clickMenu(R.id.save);
        assertEquals("Please enter a valid number", String.valueOf(input(R.id.text_input_max_participants).getError()));
        type(R.id.text_input_max_participants, "32");
        app.clickMenu(R.id.save);

        // The update completes asynchronously, so the test waits for its toast before reading the
        // stored data.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Successfully updated tournament", ShadowToast.getTextOfLatestToast());
        Tournament stored = find("Spring Cup II");
        assertEquals("2000 gems", stored.getPrizePool());
        assertEquals(32, stored.getMaxParticipants());
        assertTrue(stored.getEnd().getTime() > System.currentTimeMillis() + 45 * DAY);
        assertTrue(stored.getBanner(), stored.getBanner().contains("uploads/banners/"));
    }

    // Job 40: the typed name must match; then the list is shown without the tournament.
    @Test
    public void deleteNeedsTypedNameThenLeavesList() throws Exception {
        app = AppRunner.launch();
        store("Spring Cup", true, 5, FirebaseAuth.getInstance().getCurrentUser().getUid());
        store("Winter League", true, 30, "someone");
        app.idle();
        // Row 1 is "Spring Cup": "Winter League" ends later and comes first.
        openSettings(1);
        app.click(R.id.material_button_delete_tournament);
        // The lowercase name is refused, so the typed name must match the title including case.
        confirmDelete("spring cup");
        assertEquals("You haven't entered the right name. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNotNull(find("Spring Cup"));

        app.click(R.id.material_button_delete_tournament);
        confirmDelete("Spring Cup");
        // A correct name deletes the tournament and returns to the list, which then holds only the
        // other tournament.
        assertEquals(R.id.TournamentFragment, app.nav().getCurrentDestination().getId());
        assertEquals("Tournament deleted", ShadowToast.getTextOfLatestToast());
        assertNull(find("Spring Cup"));
        assertEquals(Collections.singletonList("Winter League"), rowTitles());
    }

    // Job 41: the list's menu opens the settings.
    @Test
    public void menuOpensSettings() throws Exception {
        app = AppRunner.launch();
        app.clickMenu(R.id.action_settings);
        assertTrue(app.screen() instanceof SettingsFragment);
        assertEquals(app.activity.getString(R.string.title_settings), app.activity.getSupportActionBar().getTitle().toString());
    }

    /** Gives the stand-in server time to answer until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws Exception {
        // Runs at most 30 idle rounds and stops as soon as the condition holds. If it never holds,
        // the final assertion fails the test.
        for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
            app.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Stores a tournament through the repository the app's screens use; it ends in endDays days. */
    private void store(String title, boolean active, int endDays, String organizer) throws Exception {
        Tournament tournament = new Tournament();
        tournament.setTitle(title);
        tournament.setDescription("Rules: no spies");
        tournament.setPrizePool("1000 gems");
        // Each call writes a fresh temp PNG and stores its file URI as the banner.
        tournament.setBanner(Uri.fromFile(png()).toString());
        // The start is always 10 days before the end. For example, endDays 5 starts 5 days ago,
        // and endDays -3 runs from 13 days ago to 3 days ago.
        tournament.setStart(new Date(System.currentTimeMillis() + (endDays - 10) * DAY));
        tournament.setEnd(new Date(System.currentTimeMillis() + endDays * DAY));
        tournament.setActive(active);
        tournament.setOrganizers(new ArrayList<>(Collections.singletonList(organizer)));
        tournament.setDiscordInvite("warcup");
        tournament.setSignUpEnabled(true);
        tournament.setParticipants(2);
        tournament.setMaxParticipants(16);
        tournament.setYoutubeLink("youtube.com/springcup");
        tournament.setTwitterLink("https://twitter.com/springcup");
        tournament.setTwitchLink("");
        tournament.setFormat("5v5");
        tournament.setLanguage("English");
        tournament.setTownhallLevel("13-14");
        FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments")).addTournament(tournament);
    }

    /** Reads the stored tournament back through the app's own live query, ended ones included. */
    private Tournament find(String title) throws Exception {
        List<List<Tournament>> seen = new ArrayList<>();
        Observer<List<Tournament>> observer = seen::add;
        // Each emission of the live query is appended to seen.
        TournamentsLiveData all = new TournamentsLiveData(FirebaseFirestore.getInstance().collection("tournaments"), true);
        all.observeForever(observer);
        // One idle round lets the query deliver. Only the newest list is searched, and seen.get
        // throws if nothing was delivered.
        app.idle();
        // The observer is removed, so repeated find() calls don't keep old queries running.
        all.removeObserver(observer);
        for (Tournament tournament : seen.get(seen.size() - 1)) {
            if (tournament.getTitle().equals(title)) {
                return tournament;
            }
        }
        // Null means no tournament has that title, which the refusal and delete tests assert.
        return null;
    }

    /** The list's rows in order; the first one as it is drawn. */
    private List<String> rowTitles() throws Exception {
        // Idling first lets pending data updates reach the adapter before its list is read.
        app.idle();
        RecyclerView recycler = app.view(R.id.recycler_view_tournaments);
        List<String> titles = new ArrayList<>();
        for (Tournament tournament : ((TournamentAdapter) recycler.getAdapter()).getCurrentList()) {
            titles.add(tournament.getTitle());
        }
        if (!titles.isEmpty()) {
            // Only the first drawn row is checked, on the assumption that its first text view
            // shows the title.
            assertEquals(titles.get(0), AppRunner.texts(recycler.getChildAt(0)).get(0));
        }
        return titles;
    }

    /** Taps an item of the menu the screen shows (its own item, so a checkable one keeps its state). */
    private void clickRow(int position) throws Exception {
        RecyclerView recycler = app.view(R.id.recycler_view_tournaments);
        // The position is an adapter position, counted from 0. The click is made on that row's
        // view, followed by an idle round so navigation completes.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.idle();
    }

    private View infoView() {
        TournamentDetailsFragment details = app.screen();
        // The info tab is found among the details screen's child fragments. If none is an
        // InformationFragment, an AssertionError is thrown.
        for (Fragment page : details.getChildFragmentManager().getFragments()) {
            if (page instanceof InformationFragment) {
                return page.requireView();
            }
        }
        throw new AssertionError("no info tab");
    }

    /** Opens the row's tournament and its settings through the organizer's menu. */
    private void openSettings(int row) throws Exception {
        clickRow(row);
        app.clickMenu(R.id.action_tournament_settings);
        // Fails the test unless the settings screen is current after the menu tap.
        assertTrue(app.screen() instanceof TournamentSettingsFragment);
    }

    private TextInputLayout input(int id) {
        // The lookup runs in the current screen's view, so a call made after navigating away finds
        // a different layout or nothing.
        return app.screen().requireView().findViewById(id);
    }

    private void type(int inputId, String text) {
        input(inputId).getEditText().setText(text);
    }

    private void pickDate(int editTextId, int daysFromNow) throws Exception {
        // Tapping the field opens a DatePickerDialog. The chosen calendar day becomes daysFromNow
        // days from now, and the positive button confirms it.
        app.screen().requireView().findViewById(editTextId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) AppRunner.latestDialog();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis() + daysFromNow * DAY);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    /** Taps the banner and answers the image picker with a small PNG file. */
    private void pickBanner() throws Exception {
        app.screen().requireView().findViewById(R.id.image_view_banner).performClick();
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The picker request is answered as successful with a file URI to a new PNG, then an idle
        // round lets the screen handle it.
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        app.idle();
    }

    private void confirmDelete(String name) throws Exception {
        // Takes the most recently shown dialog, expected to be the delete confirmation that holds
        // the name field.
        Dialog dialog = AppRunner.latestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_name)).setText(name);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    private static File png() throws Exception {
        File file = File.createTempFile("banner", ".png");
        // Creates a 320x180 bitmap filled with a single colour. PNG is lossless, so the quality
        // value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
