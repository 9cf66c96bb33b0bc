/*
 * Shows a single table of a tournament as a list of team results. onCreate logs a screen-view
 * event and creates the fragment-scoped TableViewModel, which onCreateView and addClanToTable then
 * rely on. onCreateView sets the action bar title, observes the tournament, picks the table whose
 * title matches the navigation argument and hands it to setViews. setViews sorts the teams,
 * applies logos, decides the layout width mode and installs the adapter and click listeners.
 * addClanToTable looks up a clan by tag and adds it to the same table, and onDestroy clears the
 * shared action bar title.
 */
package de.garsalio.clashbrackets.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TableAdapter;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.viewmodels.MainActivityViewModel;
import de.garsalio.clashbrackets.viewmodels.TableViewModel;

import app.util.StringHelpers;

import app.ui.listeners2.AddTeamClickListener;
import app.ui.listeners2.TableTeamClickListener;
import app.ui.listeners2.TableTeamComparator;
import app.ui.listeners2.TableTeamAddedObserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableFragment extends Fragment {
    /**
     * Assigned in onCreate, so it is only usable from onCreate onwards.
     */
    private TableViewModel mViewModel;
    public static final int ZERO = 0;

    /**
     * Reads the tournament id and table title from the fragment arguments, takes the clan tag
     * typed into the text field and observes the lookup result. Nothing happens if the layout has
     * no EditText.
     */
    public void addClanToTable(TextInputLayout textInputLayout, DialogInterface dialogInterface, int which) {
        String tournamentId = TableFragmentArgs.fromBundle(getArguments()).getId();
        String tableTitle = TableFragmentArgs.fromBundle(getArguments()).getTitle();
        if(textInputLayout.getEditText() != null) {
            String clantag = textInputLayout.getEditText().getText().toString();
            mViewModel.getClan(clantag).observe(getViewLifecycleOwner(), clashOfClansClan -> {
                // A null result means the lookup failed outright. A null tag with a non-200 status
                // is shown as an API error, for example "Error 404 while fetching #ABC: " followed
                // by the message. Any other result is added to the table.
                if(clashOfClansClan == null) {
                    Toast.makeText(requireContext(), "Couldn't fetch clan tag. Please try again.", Toast.LENGTH_SHORT).show();
                } else if (clashOfClansClan.getTag() == null && clashOfClansClan.getStatus() != 200) {
                    Toast.makeText(requireContext(), StringHelpers.startBuilder("Error ").append(clashOfClansClan.getStatus()).append(" while fetching ").append(clantag).append(": ").append(clashOfClansClan.getMessage()).toString(), Toast.LENGTH_SHORT).show();
                } else {
                    // The new team result carries the clan's tag, name and medium badge URL, and
                    // the add result is observed for the view's lifetime by a
                    // TableTeamAddedObserver tied to this fragment.
                    mViewModel.addTeamToTable(tournamentId, tableTitle, new TableTeamResult(clashOfClansClan.getTag(), clashOfClansClan.getName(), clashOfClansClan.getBadgeUrls().getMedium()))
                            .observe(getViewLifecycleOwner(), new TableTeamAddedObserver(this));
                }
            });
        }
    }

    private void setViews(View view, Table table, Map<String, String> logos) {

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_table);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        List<TableTeamResult> teamResults = table.getTeams();

        // Sorts the list from getTeams in place, using a comparator built from the table, so the
        // adapter shows teams in that order.
        Collections.sort(teamResults, new TableTeamComparator(table));

        // Everything below runs only when arguments exist; without them no adapter is set and the
        // progress bar stays visible.
        if(this.getArguments() != null) {
            boolean isAdmin = TableFragmentArgs.fromBundle(getArguments()).getAdmin();
            if(isAdmin) {
                view.findViewById(R.id.fab).setVisibility(View.VISIBLE);
                view.findViewById(R.id.fab).setOnClickListener(new AddTeamClickListener(this));

            }
            // The logos map is keyed by team tag, and a team's badge is replaced only when a logo
            // exists for its tag.
            for(TableTeamResult teamResult : teamResults) {
                if(logos.get(teamResult.getTag()) != null) {
                    teamResult.setBadge(logos.get(teamResult.getTag()));
                }
            }
            //We need to change the view slightly according to the screen size - this is done depending on the screen width in dp.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // widthPixels is the width of the default display in physical pixels, which is then
            // converted to dp.
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceWidthInPixels = displayMetrics.widthPixels;
            int  deviceWidthInDp = ConversionUtils.pxToDp(requireContext(), deviceWidthInPixels);

            // The comparison is strict, so a width of exactly 600 dp still uses the narrower
            // layout.
            boolean widerScreen = deviceWidthInDp > 600;

            TableAdapter tableAdapter = new TableAdapter(requireContext(), teamResults, table.isWithBonusStars(), table.isWithPoints(), widerScreen);
            tableAdapter.setOnItemClickListener(new TableTeamClickListener(this, isAdmin, view));
            recyclerView.setAdapter(tableAdapter);
            // The progress bar is hidden only after the adapter is attached.
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The simple class name is used as both screen name and screen class for the screen_view
        // event.
        Bundle firebaseAnalyticsBundle = new Bundle();
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseAnalyticsBundle);
        mViewModel = new ViewModelProvider(this).get(TableViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_list, container, false);

        if(this.getArguments() != null) {
            // The MainActivityViewModel is scoped to the activity, so the title set here is shared
            // with the activity and is reset in onDestroy.
            MainActivityViewModel mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
            mainActivityViewModel.setActionBarTitle(TableFragmentArgs.fromBundle(getArguments()).getTitle());
        }

        String tournamentId = TableFragmentArgs.fromBundle(getArguments()).getId();

        // Show the first table of the tournament whose title matches the argument
        mViewModel.getTournament(tournamentId).observe(getViewLifecycleOwner(), tournament -> {
            // A null tournament leaves the screen unchanged, with the progress bar still showing.
            if(tournament == null) {
                return;
            }
            // Titles must match exactly, and only the first match is shown. If no table matches,
            // nothing is rendered. Each new tournament emission runs setViews again and installs a
            // fresh adapter.
            for(Table table : tournament.getTables()) {
                String tableTitle = TableFragmentArgs.fromBundle(getArguments()).getTitle();
                if(table.getTitle().equals(tableTitle)) {
                    setViews(view, table, tournament.getLogos());
                    break;
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared title by setting it to an empty string.
        MainActivityViewModel mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        mainActivityViewModel.setActionBarTitle("");
    }
}
