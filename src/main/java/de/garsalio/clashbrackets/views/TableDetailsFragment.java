/*
 * Shows one team of a tournament table and lets admins edit its wars, its points and whether it
 * stays in the table. onCreate creates the view model. onCreateView then observes the tournament,
 * and on each update it finds the table by the "group" argument and the team by "tag", keeps them
 * in mTable and mTeam, and rebuilds the list through setViews. setViews hands this fragment to the
 * click listeners it creates. The public handlers that take a DialogInterface check the input,
 * read id and group from the arguments and start a view model write, whose LiveData most of them
 * pass to one shared observer. The FAB fields are set only by setViews for admins, so closeFABMenu
 * needs setViews to have run first.
 */
package de.garsalio.clashbrackets.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TableDetailsAdapter;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsStats;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.TableDetailsViewModel;

import app.ui.listeners2.AddWarResultClickListener;
import app.ui.listeners2.DeleteTeamResultCallback;
import app.ui.listeners2.TableDetailsStartTimeComparator;
import app.ui.listeners2.TableDetailsOkListener;
import app.ui.listeners2.TableDetailsResultObserver;
import app.ui.listeners2.TableItemClickListener;
import app.ui.listeners2.TableScheduleWarClickListener;
import app.ui.listeners2.WarEndTimeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows one team of a table, picked by the "id", "group" and "tag" arguments: its stats, its
 * scheduled wars and its played wars. With "isAdmin" it adds a button menu for scheduling wars and
 * entering results, and an options menu for assigning points and removing the team.
 */
public class TableDetailsFragment extends Fragment {

    public static final int NONE = 0;

    /**
     * True from showFABMenu until closeFABMenu. The main button's click toggles on it, and the
     * slide-end actions check it, so a menu reopened mid-animation stays visible.
     */
    private boolean isFABOpen = false;
    private TableDetailsViewModel mViewModel;
    /**
     * The four FAB views are looked up only in setViews and only for admins; until then they are
     * null.
     */
    private FloatingActionButton fab;
    private LinearLayout fabLayout1;
    private LinearLayout fabLayout2;
    private View fabBGLayout;
    /**
     * The table and team last shown; the options menu acts on them.
     */
    private Table mTable;
    private TableTeamResult mTeam;

    /**
     * rotation(0) is absolute, so the main button returns upright after the relative 45-degree
     * turn of showFABMenu. The rows slide back to translationY 0, and the dimmed background hides
     * at once rather than after the slide.
     */
    private void closeFABMenu() {
        isFABOpen = false;
        fabBGLayout.setVisibility(View.GONE);
        fab.animate().rotation(0);
        // Hidden only if the menu was not opened again while the slide ran.
        fabLayout1.animate().translationY(0).withEndAction(() -> {
            if (!isFABOpen) fabLayout1.setVisibility(View.GONE);
        });
        fabLayout2.animate().translationY(0).withEndAction(() -> {
            if (!isFABOpen) fabLayout2.setVisibility(View.GONE);
        });
    }

    /**
     * The rows are made visible before they slide, so the movement is seen. A negative
     * translationY moves a view up: the first row ends 104 dp above its place and the second 55
     * dp, stacking them over the main button, with the dp values turned into pixels by
     * ConversionUtils.dpToPx.
     */
    private void showFABMenu() {
        isFABOpen = true;
        fabLayout1.setVisibility(View.VISIBLE);
        fabLayout2.setVisibility(View.VISIBLE);
        fabBGLayout.setVisibility(View.VISIBLE);
        fab.animate().rotationBy(45);
        fabLayout1.animate().translationY(ConversionUtils.dpToPx(requireContext(), -104));
        fabLayout2.animate().translationY(ConversionUtils.dpToPx(requireContext(), -55));
    }

    /**
     * Builds the list in a fixed order: stats row, upcoming header, scheduled wars or an info row,
     * past header, played wars or an info row. A tournament logo replaces a team's own badge.
     */
    private void setViews(View parent, Table table, TableTeamResult team, Map<String, String> logos) {
        // This runs on every tournament update, so each call sets a fresh layout manager and
        // adapter on the same RecyclerView.
        RecyclerView rv = parent.findViewById(R.id.recycler_view_table_details);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));

        // A missing or null logo entry for the tag falls back to the team's own badge.
        String badge = logos.get(team.getTag()) != null ? logos.get(team.getTag()) : team.getBadge();
        // The same flag goes to the win, tie and loss counts and to the adapter, so the stats row
        // and the war rows use one rule.
        boolean tieBreaker = table.isTimeTieBreaker();

        List<TableDetailsItem<?>> list = new ArrayList<>();
        List<TableDetailsItem<?>> scheduledWars = new ArrayList<>();
        List<TableDetailsItem<?>> playedWars = new ArrayList<>();

        list.add(new TableDetailsItem<>(new TableDetailsStats(team.getTag(), team.getName(), badge, team.getPoints(),
                team.getWins(tieBreaker), team.getTies(tieBreaker), team.getLosses(tieBreaker),
                team.getStars(table.isWithBonusStars()), team.getDestructionPercentage(), team.getDuration()), TableDetailsItem.TYPE_STATS));
        list.add(new TableDetailsItem<>(getResources().getString(R.string.upcoming_wars), TableDetailsItem.TYPE_HEADER));
        // Badges are written into the war objects of the team itself, so a tournament logo
        // replaces the stored badge on either side of the war.
        for (ScheduledWar w : team.getScheduledWars()) {
            if (logos.get(w.getClanTag()) != null) w.setClanBadge(logos.get(w.getClanTag()));
            if (logos.get(w.getOpponentTag()) != null) w.setOpponentBadge(logos.get(w.getOpponentTag()));
            scheduledWars.add(new TableDetailsItem<>(w, TableDetailsItem.TYPE_SCHEDULED_WAR));
        }
        // Each kind of war is sorted on its own and appended after its header, so the headers and
        // info rows keep their fixed places.
        Collections.sort(scheduledWars, TableDetailsStartTimeComparator.INSTANCE);
        list.addAll(scheduledWars);
        if (scheduledWars.isEmpty())
            list.add(new TableDetailsItem<>(getResources().getString(R.string.no_wars_scheduled), TableDetailsItem.TYPE_MESSAGE));
        list.add(new TableDetailsItem<>(getResources().getString(R.string.past_wars), TableDetailsItem.TYPE_HEADER));
        for (War w : team.getWars()) {
            if (logos.get(w.getClanTag()) != null) w.setClanBadge(logos.get(w.getClanTag()));
            if (logos.get(w.getOpponentTag()) != null) w.setOpponentBadge(logos.get(w.getOpponentTag()));
            playedWars.add(new TableDetailsItem<>(w, TableDetailsItem.TYPE_WAR_RESULT));
        }
        Collections.sort(playedWars, WarEndTimeComparator.INSTANCE);
        list.addAll(playedWars);
        if (playedWars.isEmpty())
            list.add(new TableDetailsItem<>(getResources().getString(R.string.no_wars_played), TableDetailsItem.TYPE_MESSAGE));

        // isAdmin comes from the navigation arguments, not from the tournament data. It is passed
        // to the adapter and decides whether the FAB is wired below.
        boolean isAdmin = TableDetailsFragmentArgs.fromBundle(requireArguments()).getIsAdmin();
        TableDetailsAdapter adapter = new TableDetailsAdapter(requireContext(), list, isAdmin, table.isWithPoints(), tieBreaker);
        // The listener gets this fragment, every team of the table and the team shown.
        adapter.setOnItemClickListener(new TableItemClickListener(this, table.getTeams(), team));
        rv.setAdapter(adapter);

        // For non-admins these lookups are skipped and the FAB fields stay null.
        if (isAdmin) {
            fabLayout1 = parent.findViewById(R.id.fabLayout1);
            fabLayout2 = parent.findViewById(R.id.fabLayout2);
            fab = parent.findViewById(R.id.fab);
            fabBGLayout = parent.findViewById(R.id.fabBGLayout);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(view -> {
                if (!isFABOpen) {
                    showFABMenu();
                } else {
                    closeFABMenu();
                }
            });
            // Tapping the dimmed background closes the menu.
            fabBGLayout.setOnClickListener(view -> closeFABMenu());

            // The row layout and the small button inside it share one listener, so a tap on either
            // triggers the same action.
            TableScheduleWarClickListener scheduleWar = new TableScheduleWarClickListener(this, table.getTeams(), team);
            AddWarResultClickListener addWarResult = new AddWarResultClickListener(this, table.getTeams(), team);
            fabLayout1.setOnClickListener(scheduleWar);
            parent.findViewById(R.id.fab1).setOnClickListener(scheduleWar);
            fabLayout2.setOnClickListener(addWarResult);
            parent.findViewById(R.id.fab2).setOnClickListener(addWarResult);
        }

        // The progress bar is hidden only once a list has been built. A tournament without the
        // table or the team leaves it showing.
        parent.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Returns the team of teams with the given tag, or null.
     */
    private static TableTeamResult findTeam(List<TableTeamResult> teams, String tag) {
        // This is a linear search: the first team whose tag equals tag wins, and an empty list
        // gives null.
        for (TableTeamResult t : teams) {
            if (t.getTag().equals(tag)) return t;
        }
        return null;
    }

    /**
     * Splitting on ":" and reversing puts seconds first, so "45" gives 45, "2:30" gives 150 and
     * "1:02:30" gives 3750. Empty or non-numeric text throws NumberFormatException.
     */
    private static int parseDuration(TextInputLayout layout) {
        // The text is trimmed before splitting. Splitting empty text gives one empty part, which
        // parseInt rejects.
        List<String> parts = Arrays.asList(layout.getEditText().getText().toString().trim().split(":"));
        Collections.reverse(parts);
        int duration = 0;
        int factor = 1;
        // factor goes 1, 60, 3600, and at most three parts count, so leading extra parts drop out:
        // "2:1:02:30" gives 30 + 2*60 + 1*3600 = 3750.
        for (int i = 0; i < parts.size() && i < 3; i++, factor *= 60) {
            duration += Integer.parseInt(parts.get(i)) * factor;
        }
        return duration;
    }

    /**
     * False, with a toast, when a field is empty or not a number; the war is then not to be saved.
     */
    private boolean setResults(War war, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration) {
        // The setters run in field order, so a failure part way leaves the values before it
        // already written into war. The caller then does not save it.
        try {
            war.setClanStars(Integer.parseInt(clanStars.getEditText().getText().toString()));
            war.setClanDestructionPercentage(Double.parseDouble(clanDestruction.getEditText().getText().toString()));
            war.setClanDuration(parseDuration(clanDuration));
            war.setOpponentStars(Integer.parseInt(opponentStars.getEditText().getText().toString()));
            war.setOpponentDestructionPercentage(Double.parseDouble(opponentDestruction.getEditText().getText().toString()));
            war.setOpponentDuration(parseDuration(opponentDuration));
            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(requireContext(), "Please enter numbers in all fields.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The opponent picked in the dropdown, found through its label's index in opponentTags; null
     * (with a toast) when no opponent is picked.
     */
    private TableTeamResult pickedOpponent(AutoCompleteTextView opponent, List<String> opponentTags, List<String> opponentLabels, List<TableTeamResult> teams) {
        // opponentLabels and opponentTags run in parallel, so a label's index is also the index of
        // its tag. Text that matches no label exactly, such as a typed partial name, gives -1.
        int index = opponentLabels.indexOf(opponent.getText().toString());
        if (index < 0) {
            Toast.makeText(requireContext(), "Please select an opponent.", Toast.LENGTH_SHORT).show();
            return null;
        }
        // If the tag is not in teams, findTeam returns null and the callers stop without a toast.
        return findTeam(teams, opponentTags.get(index));
    }

    /**
     * The war is recorded from team's side against the team picked in the dropdown; its end time
     * defaults to now.
     */
    public void addWarFromDialog(AutoCompleteTextView opponent, War war, TableTeamResult team, List<String> opponentTags, List<String> opponentLabels, List<TableTeamResult> teams, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        // The opponent is resolved before any number is parsed. The clan and opponent fields are
        // then written into war before the results are checked, so a failed check leaves them set
        // but unsaved.
        TableTeamResult opponentTeam = pickedOpponent(opponent, opponentTags, opponentLabels, teams);
        if (opponentTeam == null) return;
        war.setClanTag(team.getTag());
        war.setClanName(team.getName());
        war.setClanBadge(team.getBadge());
        war.setOpponentTag(opponentTeam.getTag());
        war.setOpponentName(opponentTeam.getName());
        war.setOpponentBadge(opponentTeam.getBadge());
        if (!setResults(war, clanStars, clanDestruction, clanDuration, opponentStars, opponentDestruction, opponentDuration)) return;
        // An end time already on the war is kept; only a null one becomes the current time.
        if (war.getEndTime() == null) {
            war.setEndTime(new Date());
        }
        // id and group select the table the war is added to.
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.addWarToTable(args.getId(), args.getGroup(), war).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
        // The menu closes only when a save was started. On bad input the method returns earlier
        // and the menu stays open.
        closeFABMenu();
    }

    /**
     * Passes every argument through to addWarFromDialog unchanged.
     */
    public void addWarResult(AutoCompleteTextView opponent, War war, TableTeamResult team, List<String> opponentTags, List<String> opponentLabels, List<TableTeamResult> teams, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        addWarFromDialog(opponent, war, team, opponentTags, opponentLabels, teams, clanStars, clanDestruction, clanDuration, opponentStars, opponentDestruction, opponentDuration, dialogInterface, which);
    }

    /**
     * A missing start time saves nothing and only shows a toast; the start picker refuses times in
     * the past.
     */
    public void saveScheduledWar(AutoCompleteTextView opponent, ScheduledWar war, TableTeamResult ownTeam, List<String> opponentTags, List<String> opponentLabels, List<TableTeamResult> teams, DialogInterface dialogInterface, int which) {
        // The start time is checked before the opponent, so at most one toast appears per press.
        if (war.getStartTime() == null) {
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
            return;
        }
        TableTeamResult opponentTeam = pickedOpponent(opponent, opponentTags, opponentLabels, teams);
        if (opponentTeam == null) return;
        // ownTeam always becomes the clan side, and the picked team the opponent side.
        war.setClanTag(ownTeam.getTag());
        war.setClanName(ownTeam.getName());
        war.setClanBadge(ownTeam.getBadge());
        war.setOpponentTag(opponentTeam.getTag());
        war.setOpponentName(opponentTeam.getName());
        war.setOpponentBadge(opponentTeam.getBadge());
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.scheduleWarOfTable(args.getId(), args.getGroup(), war).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
        closeFABMenu();
    }

    /**
     * Only the six result fields are rewritten; tags, names and times keep what war held. The FAB
     * menu is left as it is.
     */
    public void updateWar(War war, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        if (!setResults(war, clanStars, clanDestruction, clanDuration, opponentStars, opponentDestruction, opponentDuration)) return;
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.updateWarOfTable(args.getId(), args.getGroup(), war).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
    }

    /**
     * Both deletes hand the war object to the view model, with id and group naming the table.
     */
    public void deleteWar(War war, DialogInterface dialogInterface, int which) {
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.deleteWarOfTable(args.getId(), args.getGroup(), war).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
    }

    public void deleteScheduledWar(ScheduledWar war, DialogInterface dialogInterface, int which) {
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.deleteScheduledWarOfTable(args.getId(), args.getGroup(), war).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
    }

    /**
     * oldStart is the start the war had when the dialog opened; the repository finds the war by
     * it, then writes the new start and opponent.
     */
    public void updateScheduledWarFromDialog(ScheduledWar war, List<String> opponentTags, List<String> opponentLabels, AutoCompleteTextView opponent, List<TableTeamResult> teams, Date oldStart, DialogInterface dialogInterface, int which) {
        // Only the opponent side is written here; the clan side and the new start time are used as
        // war already holds them.
        if (war.getStartTime() == null) {
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
            return;
        }
        TableTeamResult opponentTeam = pickedOpponent(opponent, opponentTags, opponentLabels, teams);
        if (opponentTeam == null) return;
        war.setOpponentTag(opponentTeam.getTag());
        war.setOpponentName(opponentTeam.getName());
        war.setOpponentBadge(opponentTeam.getBadge());
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        mViewModel.updateScheduledWarOfTable(args.getId(), args.getGroup(), war, oldStart).observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
    }

    /**
     * Works on the "tag" argument rather than mTeam. The input is trimmed, so " 12 " saves 12,
     * while empty or non-numeric text writes nothing and shows a toast.
     */
    public void assignPoints(TextInputLayout points, DialogInterface dialogInterface, int which) {
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        try {
            mViewModel.assignPointsToTeam(args.getId(), args.getGroup(), args.getTag(), Integer.parseInt(points.getEditText().getText().toString().trim()))
                    .observe(getViewLifecycleOwner(), TableDetailsResultObserver.INSTANCE);
        } catch (NumberFormatException e) {
            Toast.makeText(requireContext(), "Please enter a number.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the id, group and tag arguments, not mTeam.
     */
    public void removeTeam(DialogInterface dialogInterface, int which) {
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        // The callback reports the deletion to the tournament screen and leaves this one.
        mViewModel.deleteTableTeamResult(args.getId(), args.getGroup(), args.getTag()).observe(getViewLifecycleOwner(), new DeleteTeamResultCallback(this));
    }

    /**
     * The view model is scoped to this fragment and created here, before onCreateView observes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle firebaseAnalyticsBundle = new Bundle();
        // The screen name and the screen class are both the simple class name.
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseAnalyticsBundle);
        // Without this call, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
        mViewModel = new ViewModelProvider(this).get(TableDetailsViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only admins get the menu; assigning points only makes sense in a table with points.
        if (TableDetailsFragmentArgs.fromBundle(requireArguments()).getIsAdmin()) {
            inflater.inflate(R.menu.menu_table_details_admin, menu);
            // mTable is null until the first tournament update, so the item starts hidden. The
            // invalidateOptionsMenu call in onCreateView runs this method again once mTable is
            // set.
            menu.findItem(R.id.action_assign_points).setVisible(mTable != null && mTable.isWithPoints());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Both actions need mTeam. Before the first update a tap does nothing here and falls
        // through to super.
        if (item.getItemId() == R.id.action_assign_points && mTeam != null) {
            View dialogView = View.inflate(requireContext(), R.layout.alert_dialog_assign_points, null);
            TextInputLayout points = dialogView.findViewById(R.id.text_input_points);
            // Locale.US keeps the prefilled number in ASCII digits whatever the device locale.
            points.getEditText().setText(String.format(Locale.US, "%d", mTeam.getPoints()));
            new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(R.string.assign_points)
                    .setView(dialogView)
                    .setPositiveButton("Save", (dialog, which) -> assignPoints(points, dialog, which))
                    .setNegativeButton("Cancel", TableDetailsOkListener.INSTANCE)
                    .show();
        } else if (item.getItemId() == R.id.action_remove_team && mTeam != null) {
            // mTable is set together with mTeam, so it is non-null whenever this branch runs.
            new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                    .setTitle(R.string.are_you_sure)
                    .setMessage(getString(R.string.remove_team_from_table, mTeam.getName(), mTable.getTitle()))
                    .setPositiveButton(R.string.delete, this::removeTeam)
                    .setNegativeButton(R.string.cancel, TableDetailsOkListener.INSTANCE)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The observer runs on every tournament update and rebuilds the list each time. Non-admins see
     * the team only while the tournament is active.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_details_list, container, false);
        TableDetailsFragmentArgs args = TableDetailsFragmentArgs.fromBundle(requireArguments());
        // The observer is bound to the view's lifecycle, so it stops with the view and starts
        // again when a new view is created.
        mViewModel.getTournament(args.getId()).observe(getViewLifecycleOwner(), tournament -> {
            if (tournament == null) return;
            // This check runs before the table search, so a non-admin leaves as soon as the
            // tournament turns inactive, even with a list already shown.
            if (!args.getIsAdmin() && !tournament.isActive()) {
                Navigation.findNavController(view).navigateUp();
                return;
            }
            for (Table table : tournament.getTables()) {
                // Tables are matched by title against the "group" argument. The first match ends
                // the loop whether or not the team is in it.
                if (table.getTitle().equals(args.getGroup())) {
                    TableTeamResult team = findTeam(table.getTeams(), args.getTag());
                    // A removed team is not shown again; its callback leaves the screen.
                    if (team != null) {
                        mTable = table;
                        mTeam = team;
                        setViews(view, table, team, tournament.getLogos());
                        // Runs onCreateOptionsMenu again, so the assign-points item follows the
                        // new mTable.
                        requireActivity().invalidateOptionsMenu();
                    }
                    break;
                }
            }
        });
        return view;
    }
}
