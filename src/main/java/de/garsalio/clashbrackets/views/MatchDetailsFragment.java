/*
 * Shows one tournament match as a list of summed stats, scheduled wars and played wars, and for
 * admins adds a floating button with a two-row menu to schedule a war or enter a result.
 * onCreateView observes the tournament, finds the match from the fragment arguments and hands it
 * to setViews, which builds the adapter list and wires the buttons. The public callbacks take a
 * dialog and its inputs, re-read the "id", "group" and "round" arguments, and pass the edit to
 * MatchDetailsViewModel. The menu state lives in isFABOpen and the four view fields, which
 * setViews assigns only for admins, so closeFABMenu and showFABMenu need that branch to have run.
 */
package de.garsalio.clashbrackets.views;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.MatchDetailsAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.MatchDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.MatchDetailsStats;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.MatchDetailsViewModel;

import app.ui.listeners2.ScheduleWarClickListener;
import app.ui.listeners2.MatchDetailsItemClickListener;
import app.ui.listeners2.MatchScheduleWarFabClickListener;
import app.ui.listeners2.MatchDetailsStartTimeComparator;
import app.ui.listeners2.MatchAddResultFabClickListener;
import app.ui.listeners2.MatchDetailsWarEndTimeComparator;
import app.ui.listeners2.MatchAddResultClickListener;
import app.ui.listeners2.MatchScheduleWarClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MatchDetailsFragment extends Fragment {

    public static final int defaultValue = 0;
    /**
     * True while the two menu rows are shown; the main button's click toggles on it, and the hide
     * animation's end callbacks check it so that a menu reopened mid-animation stays visible.
     */
    private boolean isFABOpen = false;
    /**
     * Assigned in onCreate, which runs before onCreateView and before any callback that uses it.
     */
    private MatchDetailsViewModel mViewModel;
    private FloatingActionButton fab;
    private LinearLayout fabLayout1;
    private LinearLayout fabLayout2;
    private View fabBGLayout;

    /**
     * Hides the scrim at once but lets the two rows slide back to their resting position before
     * hiding them; the main button returns to an absolute 0 degrees, undoing the 45-degree turn
     * from showFABMenu.
     */
    private void closeFABMenu() {
        isFABOpen = false;
        fabBGLayout.setVisibility(View.GONE);
        fab.animate().rotation(0);
        fabLayout1.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Re-checks the flag because showFABMenu may have run while the slide was in
                // progress; hiding the row then would blank a menu that was just reopened.
                if (!isFABOpen) {
                    fabLayout1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fabLayout2.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Same guard as for the first row.
                if (!isFABOpen) {
                    fabLayout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Builds the whole list in one pass and sets a new adapter, so each call redraws from scratch.
     * clanBadge and opponentBadge are tournament logos that may be null, and isTimeTieBreaker is
     * only forwarded to the adapter.
     */
    private void setViews(View parent, final Match m, String clanBadge, String opponentBadge, boolean isTimeTieBreaker) {
        RecyclerView rv = parent.findViewById(R.id.recycler_view_match_details);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));

        String clanBadgeValue;
        String opponentBadgeValue;

        ArrayList<MatchDetailsItem<?>> list = new ArrayList<>();
        ArrayList<MatchDetailsItem<?>> scheduledWars = new ArrayList<>();
        ArrayList<MatchDetailsItem<?>> playedWars = new ArrayList<>();
        double clanDestruction = 0;
        int clanStars = 0;
        int clanDuration = 0;
        double opponentDestruction = 0;
        int opponentStars = 0;
        int opponentDuration = 0;

        // Totals over all played wars; with no wars every total stays zero. Example: two wars with
        // clan stars 28 and 30 and destruction 95.5 and 100.0 give clanStars 58 and
        // clanDestruction 195.5, a sum rather than an average.
        for (War war : m.getWars()) {
            clanStars += war.getClanStars();
            clanDestruction += war.getClanDestructionPercentage();
            clanDuration += war.getClanDuration();
            opponentStars += war.getOpponentStars();
            opponentDestruction += war.getOpponentDestructionPercentage();
            opponentDuration += war.getOpponentDuration();
        }

        String firstTeamBadge = m.getFirstTeam().getBadge();
        String secondTeamBadge = m.getSecondTeam().getBadge();

        // A tournament logo wins over the team's own badge; only a null logo falls back to the
        // badge.
        clanBadgeValue = clanBadge != null ? clanBadge : firstTeamBadge;
        opponentBadgeValue = opponentBadge != null ? opponentBadge : secondTeamBadge;

        // Item view types: 0 = stats, 1 = header, 2 = played war, 3 = info, 4 = scheduled war
        list.add(new MatchDetailsItem(new MatchDetailsStats(m.getFirstTeam().getTag(), m.getFirstTeam().getName(),
                clanBadgeValue, m.getFirstTeam().getPoints(), clanStars, clanDestruction, clanDuration, m.getFirstTeam().isWinner(),
                m.getSecondTeam().getTag(), m.getSecondTeam().getName(), opponentBadgeValue, m.getSecondTeam().getPoints(),
                opponentStars, opponentDestruction, opponentDuration, m.getSecondTeam().isWinner()), MatchDetailsItem.TYPE_STATS));
        // The resulting order is stats, upcoming header, scheduled wars or a message, past header,
        // then played wars or a message. Example: two scheduled and no played wars give six items:
        // stats, header, two wars, header, message.
        list.add(new MatchDetailsItem(getResources().getString(R.string.upcoming_wars), MatchDetailsItem.TYPE_HEADER));
        for (ScheduledWar w : m.getScheduledWars()) {
            // A null logo leaves the war's stored badge as it is.
            if (clanBadge != null) w.setClanBadge(clanBadge);
            if (opponentBadge != null) w.setOpponentBadge(opponentBadge);
            scheduledWars.add(new MatchDetailsItem(w, MatchDetailsItem.TYPE_SCHEDULED_WAR));
        }
        // Sorting happens in the separate scheduledWars list, so the stats and header items
        // already in list keep their places.
        Collections.sort(scheduledWars, MatchDetailsStartTimeComparator.INSTANCE);
        list.addAll(scheduledWars);
        if (m.getScheduledWars().isEmpty())
            list.add(new MatchDetailsItem(getResources().getString(R.string.no_wars_scheduled), MatchDetailsItem.TYPE_MESSAGE));
        list.add(new MatchDetailsItem(getResources().getString(R.string.past_wars), MatchDetailsItem.TYPE_HEADER));
        for (War w : m.getWars()) {
            if (clanBadge != null) w.setClanBadge(clanBadge);
            if (opponentBadge != null) w.setOpponentBadge(opponentBadge);
            playedWars.add(new MatchDetailsItem(w, MatchDetailsItem.TYPE_WAR_RESULT));
        }
        // Played wars use a different comparator from scheduled wars; sorting inside playedWars
        // keeps the past header ahead of them.
        Collections.sort(playedWars, MatchDetailsWarEndTimeComparator.INSTANCE);
        list.addAll(playedWars);
        if (m.getWars().isEmpty())
            list.add(new MatchDetailsItem(getResources().getString(R.string.no_wars_played), MatchDetailsItem.TYPE_MESSAGE));

        // Missing arguments count as non-admin: no button wiring, and the adapter is told isAdmin
        // is false.
        boolean isAdmin = false;
        if (getArguments() != null) {
            isAdmin = getArguments().getBoolean("isAdmin", false);
        }
        MatchDetailsAdapter mda = new MatchDetailsAdapter(requireContext(), list, isAdmin, isTimeTieBreaker);
        // A single listener instance holding this fragment serves every row.
        mda.setOnItemClickListener(new MatchDetailsItemClickListener(this));
        rv.setAdapter(mda);

        // Only here are the button fields assigned; closeFABMenu and showFABMenu dereference them,
        // so they need this branch to have run first.
        if (isAdmin) {
            fabLayout1 = parent.findViewById(R.id.fabLayout1);
            fabLayout2 = parent.findViewById(R.id.fabLayout2);
            fab = parent.findViewById(R.id.fab);
            FloatingActionButton fabNewSchedule = parent.findViewById(R.id.fab1);
            FloatingActionButton fabNewWar = parent.findViewById(R.id.fab2);
            fabBGLayout = parent.findViewById(R.id.fabBGLayout);

            // A match with a "#BYE" side gets no visibility change here. Example: tags "#ABC" and
            // "#BYE" leave the button at its layout visibility.
            if (!m.getFirstTeam().getTag().equals("#BYE") && !m.getSecondTeam().getTag().equals("#BYE")) {
                fab.setVisibility(View.VISIBLE);
            }

            // With a "#TBD" side, the button skips the menu and opens scheduling directly, shown
            // with an event icon; a "#BYE" and "#TBD" pair still gets this listener but no
            // visibility change.
            if (m.getFirstTeam().getTag().equals("#TBD") || m.getSecondTeam().getTag().equals("#TBD")) {
                fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_event_24, null));
                fab.setOnClickListener(new ScheduleWarClickListener(this, m));
            } else {
                // Otherwise the main button toggles the two-row menu according to isFABOpen.
                fab.setOnClickListener(view -> {
                    if (!isFABOpen) {
                        showFABMenu(m);
                    } else {
                        closeFABMenu();
                    }
                });
            }

            // A tap on the scrim behind the menu closes it.
            fabBGLayout.setOnClickListener(view -> closeFABMenu());

            // The row layouts and the small buttons inside them each get a listener, so a tap on a
            // row and a tap on its button each reach one.
            fabLayout1.setOnClickListener(new MatchScheduleWarClickListener(this, m));
            fabLayout2.setOnClickListener(new MatchAddResultClickListener(this, m));

            fabNewSchedule.setOnClickListener(new MatchScheduleWarFabClickListener(this, m));
            fabNewWar.setOnClickListener(new MatchAddResultFabClickListener(this, m));
        }

        // The spinner is hidden only once the list is built, so a match that is never found leaves
        // it showing.
        parent.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Shows the rows and scrim before animating so the upward slide is visible. fabLayout1 travels
     * further than fabLayout2, which stacks the rows above the main button. rotationBy adds 45
     * degrees to the current angle, which closing resets to 0.
     */
    private void showFABMenu(Match m) {
        isFABOpen = true;
        fabLayout1.setVisibility(View.VISIBLE);
        fabLayout2.setVisibility(View.VISIBLE);
        fabBGLayout.setVisibility(View.VISIBLE);
        fab.animate().rotationBy(45);
        fabLayout1.animate().translationY(ConversionUtils.dpToPx(requireContext(), -104));
        fabLayout2.animate().translationY(ConversionUtils.dpToPx(requireContext(), -55));
    }

    /**
     * With no arguments the delete is skipped silently; otherwise the match is addressed by id,
     * group and round, and absent keys read as "" and 0.
     */
    public void confirmDeleteScheduledWar(ScheduledWar war, DialogInterface dialog, int which) {
        if (getArguments() != null) {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            mViewModel.deleteScheduledWarOfMatch(id, group, round, war);
        }
    }

    /**
     * A war without a start time is refused with a toast and nothing is sent. Otherwise the state
     * of the switch in the dialog's view goes to the view model as scheduleForAllWars, and the
     * menu closes.
     */
    public void saveScheduledWarFromDialog(ScheduledWar war, View view, DialogInterface dialogInterface, int which) {
        if (war.getStartTime() == null)
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
        else {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            boolean scheduleForAllWars = ((SwitchMaterial) view.findViewById(R.id.switch_schedule_for_all_matches)).isChecked();
            mViewModel.scheduleWarOfMatch(id, group, round, war, scheduleForAllWars);
            closeFABMenu();
        }
    }

    /**
     * Runs the same steps as saveScheduledWarFromDialog: the start-time check, the argument reads,
     * the switch state, then closing the menu.
     */
    public void saveScheduledWar(ScheduledWar war, View view, DialogInterface dialogInterface, int which) {
        if (war.getStartTime() == null)
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
        else {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            boolean scheduleForAllWars = ((SwitchMaterial) view.findViewById(R.id.switch_schedule_for_all_matches)).isChecked();
            mViewModel.scheduleWarOfMatch(id, group, round, war, scheduleForAllWars);
            closeFABMenu();
        }
    }

    /**
     * Overwrites stars, destruction and both durations on war in the order read, then sends it. A
     * parse failure partway leaves the earlier setters applied to war but sends nothing to the
     * view model.
     */
    public void updateWarFromInputs(War war, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        String tournamentId = getArguments().getString("id", "");
        String groupId = getArguments().getString("group", "");
        int roundNumber = getArguments().getInt("round", 0);
        try {
            war.setClanStars(Integer.parseInt(clanStars.getEditText().getText().toString()));
            war.setClanDestructionPercentage(Double.parseDouble(clanDestruction.getEditText().getText().toString()));
            // Duration text is h:m:s read from the right, so reversing puts seconds first.
            // Example: "1:02:03" reverses to [03, 02, 1] and gives 3 + 2*60 + 1*3600 = 3723; "90"
            // gives 90 and "5:00" gives 300. Parts beyond the third are ignored.
            List<String> clanDurationList = Arrays.asList(clanDuration.getEditText().getText().toString().trim().split(":"));
            // Arrays.asList is backed by the split array, so reverse reorders it in place.
            Collections.reverse(clanDurationList);
            int dur = 0;
            int i = 1;
            if (clanDurationList.size() > 0) dur += Integer.parseInt(clanDurationList.get(0));
            if (clanDurationList.size() > i) dur += Integer.parseInt(clanDurationList.get(i)) * 60;
            i++;
            if (clanDurationList.size() > i) dur += Integer.parseInt(clanDurationList.get(i)) * 60 * 60;
            war.setClanDuration(dur);

            war.setOpponentStars(Integer.parseInt(opponentStars.getEditText().getText().toString()));
            war.setOpponentDestructionPercentage(Double.parseDouble(opponentDestruction.getEditText().getText().toString()));
            // The same right-to-left h:m:s parse, for the opponent side.
            List<String> opponentDurationList = Arrays.asList(opponentDuration.getEditText().getText().toString().trim().split(":"));
            Collections.reverse(opponentDurationList);
            int dur0 = 0;
            int j = 1;
            if (opponentDurationList.size() > 0) dur0 += Integer.parseInt(opponentDurationList.get(0));
            if (opponentDurationList.size() > j)
                dur0 += Integer.parseInt(opponentDurationList.get(j)) * 60;
            j++;
            if (opponentDurationList.size() > j)
                dur0 += Integer.parseInt(opponentDurationList.get(j)) * 60 * 60;
            war.setOpponentDuration(dur0);

            mViewModel.updateWarOfMatch(tournamentId, groupId, roundNumber, war);
        } catch (NumberFormatException e) {
            // An empty or non-numeric field saves nothing.
            Toast.makeText(requireContext(), "Please enter numbers in all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The war's clan side is always the match's first team and its opponent side the second, with
     * the teams' own badges rather than tournament logos. A field whose EditText is null leaves
     * that value on war unchanged; an empty duration still reaches parseInt because "".split(":")
     * yields one empty part, and like any non-numeric field it stops the save with a toast.
     */
    public void saveWarResult(War war, Match match, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        // Team identity is written before parsing, so it stays on war even when a number fails to
        // parse.
        war.setClanTag(match.getFirstTeam().getTag());
        war.setClanName(match.getFirstTeam().getName());
        war.setClanBadge(match.getFirstTeam().getBadge());

        war.setOpponentTag(match.getSecondTeam().getTag());
        war.setOpponentName(match.getSecondTeam().getName());
        war.setOpponentBadge(match.getSecondTeam().getBadge());

        String tournamentId = getArguments().getString("id", "");
        String groupId = getArguments().getString("group", "");
        int roundNumber = getArguments().getInt("round", 0);

        try {
            if (clanStars.getEditText() != null)
                war.setClanStars(Integer.parseInt(clanStars.getEditText().getText().toString()));

            if (clanDestruction.getEditText() != null)
                war.setClanDestructionPercentage(Double.parseDouble(clanDestruction.getEditText().getText().toString()));

            String clanDurationString = "";
            if (clanDuration.getEditText() != null) {
                clanDurationString = clanDuration.getEditText().getText().toString().trim();
            }
            List<String> clanDurationList = Arrays.asList(clanDurationString.split(":"));
            Collections.reverse(clanDurationList);
            int dur = 0;
            int i = 1;
            if (clanDurationList.size() > 0) dur += Integer.parseInt(clanDurationList.get(0));
            if (clanDurationList.size() > i) dur += Integer.parseInt(clanDurationList.get(i)) * 60;
            i++;
            if (clanDurationList.size() > i) dur += Integer.parseInt(clanDurationList.get(i)) * 60 * 60;
            war.setClanDuration(dur);

            if (opponentStars.getEditText() != null)
                war.setOpponentStars(Integer.parseInt(opponentStars.getEditText().getText().toString()));
            if (opponentDestruction.getEditText() != null)
                war.setOpponentDestructionPercentage(Double.parseDouble(opponentDestruction.getEditText().getText().toString()));
            // With no opponent EditText, the opponent duration is parsed from the clan's duration
            // text.
            String opponentDurationString = clanDurationString;
            if (opponentDuration.getEditText() != null) {
                opponentDurationString = opponentDuration.getEditText().getText().toString().trim();
            }
            List<String> opponentDurationList = Arrays.asList(opponentDurationString.split(":"));
            Collections.reverse(opponentDurationList);
            int dur0 = 0;
            int j = 1;
            if (opponentDurationList.size() > 0) dur0 += Integer.parseInt(opponentDurationList.get(0));
            if (opponentDurationList.size() > j)
                dur0 += Integer.parseInt(opponentDurationList.get(j)) * 60;
            j++;
            if (opponentDurationList.size() > j)
                dur0 += Integer.parseInt(opponentDurationList.get(j)) * 60 * 60;
            war.setOpponentDuration(dur0);

            // A war that already carries an end time keeps it; one without is stamped with the
            // moment of saving.
            if (war.getEndTime() == null) {
                war.setEndTime(new Date());
            }

            // The menu closes only after every field parsed; when the toast shows, it stays open.
            mViewModel.addWarToMatch(tournamentId, groupId, roundNumber, war);
            closeFABMenu();
        } catch (NumberFormatException e) {
            // An empty or non-numeric field saves nothing.
            Toast.makeText(requireContext(), "Please enter numbers in all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the same start-time check and steps as saveScheduledWarFromDialog, reading the switch
     * from tournamentLayout.
     */
    public void onSaveScheduledWar(ScheduledWar war, View tournamentLayout, DialogInterface dialogInterface, int which) {
        if (war.getStartTime() == null)
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
        else {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            boolean scheduleForAllWars = ((SwitchMaterial) tournamentLayout.findViewById(R.id.switch_schedule_for_all_matches)).isChecked();
            mViewModel.scheduleWarOfMatch(id, group, round, war, scheduleForAllWars);
            closeFABMenu();
        }
    }

    /**
     * Saves through saveWarResult, so the two entry points save wars alike.
     */
    public void addNewWarFromInputs(War war, Match match, TextInputLayout clanStars, TextInputLayout clanDestruction, TextInputLayout clanDuration, TextInputLayout opponentStars, TextInputLayout opponentDestruction, TextInputLayout opponentDuration, DialogInterface dialogInterface, int which) {
        saveWarResult(war, match, clanStars, clanDestruction, clanDuration, opponentStars, opponentDestruction, opponentDuration, dialogInterface, which);
    }

    /**
     * Like confirmDeleteScheduledWar, a missing argument bundle skips the delete.
     */
    public void confirmDeleteWar(War war, DialogInterface dialog, int which) {
        if (getArguments() != null) {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            mViewModel.deleteWarOfMatch(id, group, round, war);
        }
    }

    /**
     * The guard tests the war's current start time, not date; the new date goes to the view model
     * as a separate argument.
     */
    public void updateScheduledWarTime(ScheduledWar war, Date date, DialogInterface dialog, int which) {
        if (war.getStartTime() == null)
            Toast.makeText(requireContext(), "Please specify a start time.", Toast.LENGTH_SHORT).show();
        else {
            String id = getArguments().getString("id", "");
            String group = getArguments().getString("group", "");
            int round = getArguments().getInt("round", 0);
            mViewModel.updateScheduledWarOfMatch(id, group, round, war, date);
            closeFABMenu();
        }
    }

    /**
     * Logs a screen_view event with the class's simple name as both screen name and screen class,
     * then gets a view model that ViewModelProvider(this) keeps for this fragment across
     * configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = new Bundle();
        params.putString("screen_name", this.getClass().getSimpleName());
        params.putString("screen_class", this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("screen_view", params);

        mViewModel = new ViewModelProvider(this).get(MatchDetailsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the inflated layout is returned with no data loaded.
        View view = inflater.inflate(R.layout.fragment_match_detail_list, container, false);
        if (getArguments() != null) {
            String tournamentId = getArguments().getString("id", "");
            String groupId = getArguments().getString("group", "");
            int roundNumber = getArguments().getInt("round", 0);
            String clanTag = getArguments().getString("clanTag", "");
            String opponentTag = getArguments().getString("opponentTag", "");
            // Observed with the view lifecycle owner, so the observer stops with the view; each
            // emission repeats the search and, when the match is found, rebuilds the list through
            // setViews.
            mViewModel.getTournament(tournamentId).observe(getViewLifecycleOwner(), tournament -> {
                if (tournament != null) {
                    for (Bracket b : tournament.getBrackets()) {
                        // The group argument is compared with bracket titles, and round is a
                        // zero-based index into that bracket's rounds.
                        if (b.getTitle().equals(groupId)) {
                            TournamentRound round = b.getRounds().get(roundNumber);
                            for (Match m : round.getMatches()) {
                                // Both tags must match in this order; the same pair with sides
                                // swapped is not found.
                                if (m.getFirstTeam().getTag().equals(clanTag) && m.getSecondTeam().getTag().equals(opponentTag)) {
                                    boolean isAdmin = false;
                                    if (getArguments() != null) {
                                        isAdmin = getArguments().getBoolean("isAdmin", false);
                                    }
                                    // Non-admins see only active tournaments; for an inactive one
                                    // the screen pops itself off the back stack.
                                    if (isAdmin || tournament.isActive()) {
                                        setViews(view, m, tournament.getLogos().get(m.getFirstTeam().getTag()), tournament.getLogos().get(m.getSecondTeam().getTag()), b.isTimeTieBreaker());
                                    } else {
                                        Navigation.findNavController(view).popBackStack();
                                    }
                                    // The break leaves only the match loop; the bracket loop goes
                                    // on, so a later bracket with the same title is also searched.
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
        return view;
    }
}
