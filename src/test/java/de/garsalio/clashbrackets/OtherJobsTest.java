/*
 * Drives the app through Robolectric to check the schedule tab, the team editor, the settings and
 * privacy policy screens, push notices and the network callback. Each test starts from a freshly
 * launched AppRunner. Where a test needs data, it seeds a tournament, tables or brackets through
 * AppRunner.repository(), then reaches screens through navigation, menus, tabs and dialogs. Each
 * test checks both what the lists show and what AppRunner.stored returns. The id field is set only
 * by addTournament, so that call must come before any helper that opens or reads the tournament.
 */
package de.garsalio.clashbrackets;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import de.garsalio.clashbrackets.adapters.BracketsAdapter;
import de.garsalio.clashbrackets.adapters.TablesAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.BracketTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.services.MyFirebaseMessagingService;
import de.garsalio.clashbrackets.views.TournamentFragmentDirections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37, 38 and 42–47: schedule tab, teams, settings, privacy policy, push notices, network return. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    /**
     * Clan tags seeded into tables and brackets; the assertions expect them shown as Clan Alpha,
     * Clan Bravo, Clan Charlie and Clan Delta, and DELTA is the tag an edit succeeds with.
     */
    private static final String ALPHA = "#2PP", BRAVO = "#8QU8J9LP", CHARLIE = "#9V2Y0QCU", DELTA = "#LQ8RGC2";
    private AppRunner app;
    /**
     * Tournament id written by addTournament; it stays null in the settings, push and network
     * tests, which never read it.
     */
    private String id;

    /**
     * Only launches the app; tests that need a tournament call addTournament themselves.
     */
    @Before
    public void setUp() throws Exception {
        app = AppRunner.launch();
    }

    // ---- job 37: schedule tab ----

    @Test
    public void job37_scheduleTabListsEachScheduledWarOnceUnderItsDay() throws Exception {
        addTournament();
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        addBracket(CHARLIE, DELTA);
        // The three wars are stored out of time order: day2 (three days ahead, 10:00) comes first,
        // yet the list must put day1Morning (two days ahead, 10:00) before day1Noon under one date
        // header, then day2 under its own.
        Date day2 = at(3, 10), day1Noon = at(2, 12), day1Morning = at(2, 10);
        // Stored under both table teams; listed once.
        AppRunner.repository().scheduleWarOfTable(id, "Group A", AppRunner.scheduledWar(ALPHA, BRAVO, day2));
        // A bracket war on match 0 of the Cup bracket lands on the same day as a table war, so the
        // list must merge both sources.
        AppRunner.repository().scheduleWarOfMatch(id, "Cup", 0, AppRunner.scheduledWar(CHARLIE, DELTA, day1Noon), false);
        AppRunner.repository().scheduleWarOfTable(id, "Group A", AppRunner.scheduledWar(ALPHA, BRAVO, day1Morning));
        app.idle();

        openDetails();
        // Tab index 3 is the schedule tab of the details screen.
        selectTab(3);

        DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Each day gives a date header followed, for each war, by first team, short time and
        // second team; the table war stored for both of its teams must appear once.
        assertEquals(Arrays.asList(
                DateFormat.getDateInstance().format(day1Morning),
                "Clan Alpha", time.format(day1Morning), "Clan Bravo",
                "Clan Charlie", time.format(day1Noon), "Clan Delta",
                DateFormat.getDateInstance().format(day2),
                "Clan Alpha", time.format(day2), "Clan Bravo"), texts(R.id.recycler_view_schedule));
    }

    // ---- job 38: edit a team ----

    @Test
    public void job38_editTeamLooksUpTheNewTagUploadsItsLogoAndRenamesItEverywhere() throws Exception {
        addTournament();
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        addBracket(ALPHA, BRAVO);
        openDetails();
        app.clickMenu(R.id.action_teams);
        // Row 0 of the teams list is ALPHA, as the renamed list below shows.
        Dialog dialog = editTeam(0);

        // Tapping the logo card must start an ACTION_GET_CONTENT request; the test answers it with
        // a 64x64 PNG from a temp file.
        dialog.findViewById(R.id.card_view_logo).performClick();
        app.idle();
        ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        app.idle();
        ((EditText) dialog.findViewById(R.id.edit_text_clan_tag)).setText(DELTA);
        // Saving with DELTA typed looks up the new tag before anything is stored.
        save(dialog);

        assertEquals("Team edited", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Clan Delta", "Clan Bravo"), names(texts(R.id.recycler_view_teams)));
        Tournament stored = stored();
        String logo = stored.getLogos().get(DELTA);
        // The logo is keyed by the new tag and must be a file: URI of an existing file whose path
        // holds uploads/logos/.
        assertTrue(logo, logo.startsWith("file:") && new File(Uri.parse(logo).getPath()).isFile());
        assertTrue(logo, logo.contains("uploads/logos/"));
        // ALPHA was seeded in both the table and the first match of the bracket, so the rename
        // must reach both.
        assertEquals(DELTA, stored.getTables().get(0).getTeams().get(0).getTag());
        assertEquals("Clan Delta", stored.getBrackets().get(0).getRounds().get(0).getMatches().get(0).getFirstTeam().getName());

        // Back on the tournament, the tables and brackets tabs draw the team with its new logo.
        app.activity.onSupportNavigateUp();
        // Back on the details screen, tab 1 holds the tables and tab 2 the brackets; both
        // adapters' mValues must carry the uploaded logo as the team badge.
        app.idle();
        selectTab(1);
        RecyclerView tables = app.view(R.id.recycler_view_tables);
        assertEquals(logo, ((TablesAdapter) tables.getAdapter()).mValues.get(0).getTeams().get(0).getBadge());
        selectTab(2);
        RecyclerView brackets = app.view(R.id.recycler_view_brackets);
        assertEquals(logo, ((BracketsAdapter) brackets.getAdapter()).mValues.get(0).getRounds().get(0)
                .getMatches().get(0).getFirstTeam().getBadge());
    }

    @Test
    public void job38_unknownClanTagIsRefusedAndNothingIsStored() throws Exception {
        addTournament();
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        openDetails();
        app.clickMenu(R.id.action_teams);
        Dialog dialog = editTeam(0);
        ((EditText) dialog.findViewById(R.id.edit_text_clan_tag)).setText("#NOSUCH");
        save(dialog);

        // The failed lookup is reported by toast with its HTTP status and message, and the table
        // keeps ALPHA.
        assertEquals("Error 404 while fetching #NOSUCH: Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(ALPHA, stored().getTables().get(0).getTeams().get(0).getTag());
    }

    @Test
    public void job38_teamWithoutLogoDoesNotTakeTheLogoOfTheTeamEditedBefore() throws Exception {
        addTournament();
        app.addTable(id, "Group A", false, ALPHA, BRAVO);
        // ALPHA gets a logo through the repository before the screen opens, so its dialog starts
        // with one.
        Team alpha = new Team(ALPHA, "Clan Alpha", AppRunner.badge(ALPHA));
        alpha.setLogo("file:///logos/alpha.webp");
        AppRunner.repository().editTeam(id, ALPHA, alpha);
        openDetails();
        app.clickMenu(R.id.action_teams);
        // Opening ALPHA's dialog and cancelling it before saving BRAVO checks that no logo is
        // carried from one dialog into the next.
        editTeam(0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        save(editTeam(1));

        assertEquals("Team edited", ShadowToast.getTextOfLatestToast());
        assertNull(stored().getLogos().get(BRAVO));
        assertEquals("file:///logos/alpha.webp", stored().getLogos().get(ALPHA));

        // Recreated with no dialog open (e.g. on rotation), the screen shows the teams again.
        app.controller.recreate();
        // After recreation with no dialog open, the adapter must again hold both teams.
        app.idle();
        assertEquals(2, ((RecyclerView) app.controller.get().findViewById(R.id.recycler_view_teams)).getAdapter().getItemCount());
    }

    // ---- jobs 42–45: settings and privacy policy ----

    @Test
    public void job42_analyticsSwitchTurnsCollectionOffAndOn() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app.activity);
        app.clickMenu(R.id.action_settings);
        // One click turns the switch off.
        SwitchPreference analytics = preference("analytics");
        analytics.performClick();
        app.idle();
        // The read defaults to true, so it passes only if false was actually written.
        assertFalse(preferences.getBoolean(MainActivity.ANALYTICS_PREF_KEY, true));

        // Collection is off: opening a screen logs no screen view.
        ShadowLog.clear();
        // Opening the privacy policy changes screens; with collection off, nothing is logged under
        // the FirebaseAnalytics tag.
        preference("privacy_policy").performClick();
        app.idle();
        assertTrue(analyticsLog().isEmpty());

        app.activity.onSupportNavigateUp();
        app.idle();
        // The settings screen is built again here and must show the stored off state.
        assertFalse(((SwitchPreference) preference("analytics")).isChecked());
        preference("analytics").performClick();
        app.idle();
        // This read defaults to false, so only a written true passes.
        assertTrue(preferences.getBoolean(MainActivity.ANALYTICS_PREF_KEY, false));
        // Collection is on again when the switch's own event is logged.
        assertTrue(analyticsLog().toString(), analyticsLog().get(0).contains("select_content"));
    }

    @Test
    public void job43_notificationsSwitchIsStoredAndShownOnReturn() throws Exception {
        app.clickMenu(R.id.action_settings);
        // Unsubscribes from "Everyone" through the real Firebase Messaging.
        preference("notifications").performClick();
        app.idle();
        // Defaults to true in the read, so the assertion needs a stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app.activity)
                .getBoolean(MainActivity.NOTIFICATION_PREF_KEY, true));

        // Leaving and reopening settings builds the switch again from the stored value.
        app.activity.onSupportNavigateUp();
        app.idle();
        app.clickMenu(R.id.action_settings);
        SwitchPreference notifications = preference("notifications");
        assertFalse(notifications.isChecked());
        notifications.performClick();
        app.idle();
        assertTrue(notifications.isChecked());
    }

    @Test
    public void job44_supportLicencesUserIdFanPolicyAndVersion() throws Exception {
        app.clickMenu(R.id.action_settings);
        // getCurrentUser() must be non-null here, so the launch has to leave a user signed in.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, preference("uid").getSummary());
        assertEquals("Tournaments 1.19.7", preference("version").getSummary());

        // The contact entry starts an ACTION_SENDTO intent with a mailto URI.
        preference("contact").performClick();
        Intent mail = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@tournaments.example", mail.getDataString());

        preference("licenses").performClick();
        Intent licences = shadowOf(app.activity).getNextStartedActivity();
        // The licences intent is replayed into a built OssLicensesMenuActivity to check its title
        // text.
        Activity shown = Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get();
        assertTrue(AppRunner.texts(shown.getWindow().getDecorView()).contains("Open source licenses"));

        // Tapping the user ID copies it to the clipboard and confirms by toast.
        preference("uid").performClick();
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("User ID copied to device clipboard", ShadowToast.getTextOfLatestToast());

        // The legal entry opens an ACTION_VIEW intent for the fan content policy page.
        preference("legal_information").performClick();
        Intent policy = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://supercell.com/fan-content-policy/", policy.getDataString());
    }

    @Test
    public void job44_withoutAnEmailAppTheAddressIsShown() throws Exception {
        app.clickMenu(R.id.action_settings);
        // With checkActivities(true), Robolectric throws when no activity resolves an intent, so
        // no mail app is found and the app must show the no_email_client dialog instead.
        shadowOf(app.activity.getApplication()).checkActivities(true);
        preference("contact").performClick();
        app.idle();
        assertTrue(AppRunner.texts(AppRunner.latestDialog().getWindow().getDecorView())
                .contains(app.activity.getString(R.string.no_email_client)));
    }

    @Test
    public void job45_privacyPolicyShowsTheSectionsOfTheDeviceLanguage() throws Exception {
        app.clickMenu(R.id.action_settings);
        preference("privacy_policy").performClick();
        app.idle();
        List<String> texts = texts(R.id.recycler_view_privacy_policy);
        // Row 0 is the first section title and row 1 its body.
        assertEquals("Who we are", texts.get(0));
        // Stored "\n" sequences become line breaks.
        assertTrue(texts.get(1), texts.get(1).contains("them.\nThis policy"));

        // The default locale is restored in finally so later tests keep it even if an assertion
        // fails here.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            app.activity.onSupportNavigateUp();
            app.idle();
            preference("privacy_policy").performClick();
            app.idle();
            // Reopening the screen after the change must load the German sections.
            assertEquals("Wer wir sind", texts(R.id.recycler_view_privacy_policy).get(0));
        } finally {
            Locale.setDefault(locale);
        }
    }

    // ---- job 46: push notice ----

    @Test
    public void job46_pushNoticeIsPostedOnTheAppChannelAndOpensTheApp() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle message = new Bundle();
        // The gcm.n.e flag with title and body keys gives the RemoteMessage a notification part;
        // the same message is delivered twice.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "Final tonight");
        message.putString("gcm.notification.body", "Clan Alpha meets Clan Bravo at 20:00");
        service.onMessageReceived(new RemoteMessage(message));
        service.onMessageReceived(new RemoteMessage(message));
        // A data-only message posts nothing.
        Bundle data = new Bundle();
        data.putString("news", "quiet");
        // Has no notification keys, so it is the data-only case.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Two notices for the two identical messages, none for the data one: repeats are not
        // merged.
        assertEquals(2, notifications.size());
        Notification notification = notifications.get(0);
        // The notice's channel must already exist on the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Final tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Clan Alpha meets Clan Bravo at 20:00", notification.extras.getString(Notification.EXTRA_TEXT));
        // Each notice opens the app when tapped, one after the other.
        for (Notification each : notifications) {
            // Sending each contentIntent must start MainActivity; getNextStartedActivity consumes
            // one intent per notice.
            each.contentIntent.send();
            Intent opens = shadowOf(app.activity.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        }
    }

    // ---- job 47: network return ----

    @Test
    public void job47_networkReturnSignsInAgainWithoutAUser() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The launch registers exactly one network callback.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        // The user is gone (e.g. the start's sign-in failed offline).
        Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        // Clearing FirebaseAuth's private currentUser field by reflection leaves no signed-in
        // user.
        user.setAccessible(true);
        user.set(FirebaseAuth.getInstance(), null);

        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            // Each registered callback gets onAvailable, after which a user must be signed in
            // again.
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        FirebaseUser signedIn = FirebaseAuth.getInstance().getCurrentUser();
        assertNotNull(signedIn);

        // Destroying the activity must unregister its callback.
        app.controller.pause().stop().destroy();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    // ---- helpers ----

    private void addTournament() throws Exception {
        id = app.addTournament("Spring League");
    }

    /**
     * Builds an active bracket titled Cup whose one round holds one match between the given tags,
     * so tests can address it as Cup, match 0.
     */
    private void addBracket(String first, String second) throws Exception {
        Bracket bracket = new Bracket();
        bracket.setTitle("Cup");
        bracket.setActive(true);
        bracket.setTimeFrameStart(30);
        bracket.setTimeFrameEnd(30);
        Match match = new Match(new BracketTeamResult(first, AppRunner.clanName(first), AppRunner.badge(first), false),
                new BracketTeamResult(second, AppRunner.clanName(second), AppRunner.badge(second), false));
        bracket.setRounds(new ArrayList<>(Collections.singletonList(
                new TournamentRound(new ArrayList<>(Collections.singletonList(match)), "Single elimination"))));
        AppRunner.repository().addBracket(id, bracket);
        app.idle();
    }

    /**
     * The time daysAhead days from now at hour:00; seconds and milliseconds keep their current
     * values, which is harmless because only formatted dates and short times are compared.
     */
    private static Date at(int daysAhead, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysAhead);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    private void openDetails() throws Exception {
        // Opens the details of the tournament in id, passing its title.
        app.navigate(TournamentFragmentDirections.actionTournamentsToTournamentDetail(id, "Spring League", true));
    }

    private void selectTab(int index) throws Exception {
        ((TabLayout) app.view(R.id.tabs)).getTabAt(index).select();
        app.idle();
    }

    /** Taps the team's row of the teams screen and returns its edit dialog. */
    private AlertDialog editTeam(int position) throws Exception {
        RecyclerView teams = app.view(R.id.recycler_view_teams);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the position
        // must be on screen.
        teams.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.idle();
        return (AlertDialog) AppRunner.latestDialog();
    }

    /**
     * Presses the positive button and lets the resulting work run before assertions.
     */
    private void save(Dialog dialog) throws Exception {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    private static File png() throws Exception {
        // A 64x64 black RGB image written as PNG to a temp file serves as the picked logo.
        File file = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The texts of one list on the screen, without the direction marks around names. */
    private List<String> texts(int recyclerId) {
        List<String> texts = new ArrayList<>();
        for (String text : AppRunner.texts(app.view(recyclerId))) {
            // U+200E and U+200F are the left-to-right and right-to-left marks; removing them lets
            // expected names compare as plain strings.
            texts.add(text.replaceAll("[\u200e\u200f]", ""));
        }
        return texts;
    }

    private static List<String> names(List<String> texts) {
        List<String> names = new ArrayList<>(texts);
        // Keeps only texts starting with "Clan ", dropping dates, times and other labels.
        names.removeIf(text -> !text.startsWith("Clan "));
        return names;
    }

    /**
     * The caller's variable type picks T, so a wrong type fails with ClassCastException at the
     * call; app.screen() must be a PreferenceFragmentCompat at that moment.
     */
    @SuppressWarnings("unchecked")
    private <T extends androidx.preference.Preference> T preference(String key) {
        return ((PreferenceFragmentCompat) app.screen()).findPreference(key);
    }

    private static List<String> analyticsLog() {
        List<String> messages = new ArrayList<>();
        // Only messages logged under the FirebaseAnalytics tag are collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private Tournament stored() {
        // Reads the tournament from storage rather than from the screen.
        return AppRunner.stored(id);
    }
}
