package de.garsalio.clashbrackets;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.standin.StandInServer;
import de.garsalio.clashbrackets.data.FirestoreRepository;
import de.garsalio.clashbrackets.data.clashofclans.ClashRepository;
import de.garsalio.clashbrackets.data.clashofclans.ClashRetrofitClient;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the start command does (stand-in server, API settings, Firebase, MainActivity)
 * and drives it as a person would: shared by StartApp and the tests.
 */
public final class AppRunner {

    private static StandInServer server;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private AppRunner(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** A fresh app on empty stand-in stores, its first screen shown. */
    public static AppRunner launch() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        System.setProperty("clashbrackets.clashApiUrl", server.baseUrl());
        System.setProperty("clashbrackets.discordApiUrl", server.baseUrl());
        // Retrofit hands its callbacks to the main thread only on Android's VM; Robolectric's host
        // JVM has to say it is that VM.
        System.setProperty("java.vm.name", "Dalvik");
        clearStatic(FirebaseFirestore.class, "instance");
        // The clan API client keeps the base URL it was first built with.
        clearStatic(ClashRetrofitClient.class, "retrofit");
        clearStatic(ClashRepository.class, "clashRepository");
        clearStatic(FirebaseAuth.class, "instance");
        // The repository keeps the collection of the store it was first made with.
        clearStatic(FirestoreRepository.class, "firestoreRepository");
        // Robolectric does not start the manifest's content providers; Firebase's own one
        // initialises FirebaseApp as on a device.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
        }
        AppRunner app = new AppRunner(Robolectric.buildActivity(MainActivity.class).setup());
        app.idle();
        return app;
    }

    /** Points the clan API at a local port where nothing listens, as when the network is down. */
    public static void clanApiUnreachable() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("clashbrackets.clashApiUrl", "http://127.0.0.1:" + port + "/");
        clearStatic(ClashRetrofitClient.class, "retrofit");
        clearStatic(ClashRepository.class, "clashRepository");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static FirestoreRepository repository() {
        return FirestoreRepository.getInstance(FirebaseFirestore.getInstance().collection("tournaments"));
    }

    /**
     * Stores an active tournament of this week, organized by the signed-in user and filled as
     * AddTournamentFragment fills it, through the app's repository; returns its id.
     */
    public String addTournament(String title) throws InterruptedException {
        Tournament tournament = new Tournament();
        tournament.setTitle(title);
        tournament.setDescription("About " + title);
        tournament.setBanner("file:///banner.png");
        tournament.setPrizePool("");
        tournament.setFormat("");
        tournament.setTwitterLink("");
        tournament.setYoutubeLink("");
        tournament.setTwitchLink("");
        tournament.setLanguage("");
        tournament.setTownhallLevel("");
        tournament.setDiscordInvite("");
        tournament.setActive(true);
        tournament.setStart(new Date());
        tournament.setEnd(new Date(System.currentTimeMillis() + 7 * 86400000L));
        tournament.setOrganizers(new ArrayList<>(Collections.singletonList(
                FirebaseAuth.getInstance().getCurrentUser().getUid())));
        LiveData<String> added = repository().addTournament(tournament);
        idle();
        return added.getValue();
    }

    /** The stand-in server's clans that the tests use, tag then name. */
    private static final String[] CLANS = {"#2PP", "Clan Alpha", "#8QU8J9LP", "Clan Bravo",
            "#9V2Y0QCU", "Clan Charlie", "#LQ8RGC2", "Clan Delta"};

    public static String clanName(String tag) {
        return CLANS[Arrays.asList(CLANS).indexOf(tag) + 1];
    }

    /** The badge URL the stand-in server gives a clan. */
    public static String badge(String tag) {
        return System.getProperty("clashbrackets.clashApiUrl") + "badges/" + tag.substring(1) + ".png";
    }

    /** Stores an active table of these clans through the app's repository. */
    public void addTable(String tournamentId, String title, boolean withPoints, String... tags) throws InterruptedException {
        Table table = new Table();
        table.setTitle(title);
        table.setActive(true);
        table.setWithPoints(withPoints);
        table.setTimeFrameStart(30);
        table.setTimeFrameEnd(30);
        List<TableTeamResult> teams = new ArrayList<>();
        for (String tag : tags) {
            teams.add(new TableTeamResult(tag, clanName(tag), badge(tag)));
        }
        table.setTeams(teams);
        repository().addTable(tournamentId, table);
        idle();
    }

    public static ScheduledWar scheduledWar(String clan, String opponent, Date start) {
        ScheduledWar war = new ScheduledWar();
        war.setClanTag(clan);
        war.setClanName(clanName(clan));
        war.setClanBadge(badge(clan));
        war.setOpponentTag(opponent);
        war.setOpponentName(clanName(opponent));
        war.setOpponentBadge(badge(opponent));
        war.setStartTime(start);
        return war;
    }

    /** The tournament as stored now. */
    public static Tournament stored(String id) {
        DocumentReference document = FirebaseFirestore.getInstance().collection("tournaments").document(id);
        return FirebaseFirestore.getInstance().runTransaction(transaction ->
                transaction.get(document).toObject(Tournament.class)).getResult();
    }

    /** Runs what is queued on the main thread, giving the stand-in server time to answer. */
    public void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    public void navigate(NavDirections directions) throws InterruptedException {
        nav().navigate(directions);
        idle();
    }

    /** The fragment shown by the nav host. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return (T) view;
    }

    public void click(int id) throws InterruptedException {
        view(id).performClick();
        idle();
    }

    /** Taps an item of the options menu the screen has made. */
    public void clickMenu(int itemId) throws InterruptedException {
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        if (item == null) {
            throw new AssertionError("no menu item " + activity.getResources().getResourceEntryName(itemId));
        }
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees on the screen, the toolbar title first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            texts.add(((Toolbar) view).getTitle().toString());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
