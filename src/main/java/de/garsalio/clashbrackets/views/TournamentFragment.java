/*
 * Runs the tournament list screen. onCreate logs a screen view, registers fragment-result
 * listeners for added and deleted tournaments, and gets a fragment-scoped TournamentViewModel,
 * seeding its past-tournament filter. onCreateView wires a RecyclerView and TournamentAdapter to
 * the view model's tournament LiveData. The options menu flips the filter, which is held in
 * mShowPastTournaments and pushed to the view model, or opens the settings screen. onCreate must
 * run before onCreateView, because the observer reads mViewModel.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentAdapter;
import de.garsalio.clashbrackets.viewmodels.TournamentViewModel;

import app.ui.listeners2.AddTournamentClickListener;
import app.ui.listeners2.TournamentAddedResultListener;
import app.ui.listeners2.TournamentClickListener;
import app.ui.listeners2.TournamentDeletedResultListener;
import app.ui.listeners2.TournamentListObserver;

/**
 * The start screen: lists the active tournaments and the user's own inactive ones, latest end
 * first. The menu opens the settings and toggles whether ended tournaments are listed.
 */
public class TournamentFragment extends Fragment {

    /**
     * Request keys and the result keys paired with them; the strings only have to be identical on
     * the sending and receiving sides.
     */
    public static final String REQUEST_ADD_TOURNAMENT = "com.example.clashbrackets.REQUEST_ADD_TOURNAMENT";
    public static final String KEY_SUCCESSFULLY_ADDED = "com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED";

    public static final String REQUEST_DELETE_TOURNAMENT = "com.example.tournaments.REQUEST_DELETE_TOURNAMENT";
    public static final String KEY_SUCCESSFULLY_DELETED = "com.example.tournaments.KEY_SUCCESSFULLY_DELETED";

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it survives configuration changes
     * while the fragment stays.
     */
    private TournamentViewModel mViewModel;
    /**
     * Kept here so the menu toggle shows the filter the view model holds when the menu is built
     * again.
     */
    private boolean mShowPastTournaments = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a screen_view analytics event that uses the simple class name as both screen
        // name and screen class.
        Bundle firebaseAnalyticsBundle = new Bundle();
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        firebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseAnalyticsBundle);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        // Request keys must match the ones the add and settings screens send.
        getParentFragmentManager().setFragmentResultListener(REQUEST_ADD_TOURNAMENT, this, new TournamentAddedResultListener(this));
        getParentFragmentManager().setFragmentResultListener(REQUEST_DELETE_TOURNAMENT, this, new TournamentDeletedResultListener(this));

        // Obtained before any view exists, so onCreateView can observe it.
        mViewModel = new ViewModelProvider(this).get(TournamentViewModel.class);
        // The list emits nothing until the filter has a value.
        mViewModel.showPastTournaments(mShowPastTournaments);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tournaments, menu);
        // The checkbox mirrors the field, so a rebuilt menu shows the filter currently in force.
        menu.findItem(R.id.action_show_past).setChecked(mShowPastTournaments);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament_list, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_tournaments);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        TournamentAdapter adapter = new TournamentAdapter(requireContext());
        // Taps are handled by a listener that gets the root view, which it can use to find
        // navigation.
        adapter.setOnItemClickListener(new TournamentClickListener(view));
        recyclerView.setAdapter(adapter);

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        mViewModel.getTournaments().observe(getViewLifecycleOwner(), new TournamentListObserver(this, adapter, view));

        // The floating button is wired to the add-tournament listener, which also gets the root
        // view.
        view.findViewById(R.id.fab).setOnClickListener(new AddTournamentClickListener(view));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_show_past) {
            // The new state is the opposite of the check mark before the tap; the item is then
            // updated by hand, because a checkable menu item does not toggle itself.
            mShowPastTournaments = !item.isChecked();
            item.setChecked(mShowPastTournaments);
            mViewModel.showPastTournaments(mShowPastTournaments);
        } else if (item.getItemId() == R.id.action_settings) {
            // If the destination has already changed, for example after a quick second tap,
            // navigating with this action would throw IllegalArgumentException, so the guard below
            // skips it.
            NavController navController = Navigation.findNavController(requireView());
            // Only navigate while the current destination is still this fragment.
            if (navController.getCurrentDestination() != null
                    && navController.getCurrentDestination().getId() == R.id.TournamentFragment) {
                navController.navigate(TournamentFragmentDirections.actionTournamentsToSettings());
            }
        }
        // Every item falls through to the superclass, so its result is what is returned.
        return super.onOptionsItemSelected(item);
    }
}
