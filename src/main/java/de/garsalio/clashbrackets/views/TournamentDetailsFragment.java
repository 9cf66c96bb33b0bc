/*
 * Shows one tournament as five tabbed pages in a ViewPager2, with extra menu actions for admins.
 * onCreate registers listeners for three fragment-result requests on the parent fragment manager.
 * onCreateView reads title, id and admin flag from the navigation arguments, pushes the title into
 * the activity-scoped view model, and binds tabs to pages through TabLayoutMediator and
 * configureTab; onDestroy clears that title again. The teams and settings menu items navigate only
 * while this fragment is still the current destination.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentDetailsPagerAdapter;
import de.garsalio.clashbrackets.viewmodels.MainActivityViewModel;

import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.listeners2.TableAddedResultListener;
import app.ui.listeners2.TeamDeletedResultListener;
import app.ui.listeners2.TournamentBracketAddedListener;

public class TournamentDetailsFragment extends Fragment {

    /**
     * Request and result keys come in pairs per action; each REQUEST_ value is the key a result
     * listener is registered under in onCreate.
     */
    public static final String KEY_SUCCESSFULLY_DELETED_TEAM = "com.example.clashbrackets.KEY_SUCCESSFULLY_DELETED_TEAM";
    public static final String REQUEST_DELETE_TEAM = "com.example.clashbrackets.REQUEST_DELETE_TEAM";

    public static final String REQUEST_ADD_BRACKET = "com.example.clashbrackets.REQUEST_ADD_BRACKET";
    public static final String KEY_SUCCESSFULLY_ADDED_BRACKET = "com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_BRACKET";

    public static final String REQUEST_ADD_TABLE = "com.example.clashbrackets.REQUEST_ADD_TABLE";
    public static final String KEY_SUCCESSFULLY_ADDED_TABLE = "com.example.clashbrackets.KEY_SUCCESSFULLY_ADDED_TABLE";

    /**
     * Indexed by tab position together with TAB_ICONS; both arrays hold five entries and must stay
     * in the same order.
     */
    private static final @StringRes
    int[] TAB_TITLES = {
            R.string.info,
            R.string.group_stage,
            R.string.knockout_stage,
            R.string.schedule,
            R.string.teams
    };


    private static final @DrawableRes
    int[] TAB_ICONS = {
            R.drawable.ic_baseline_info_24,
            R.drawable.ic_baseline_table_rows_24,
            R.drawable.ic_bracket_24,
            R.drawable.ic_baseline_calendar_today_24,
            R.drawable.ic_baseline_group_24
    };


    /**
     * Sets icon and title for one tab; a position outside 0..4 throws
     * ArrayIndexOutOfBoundsException, and a tab not attached to a TabLayout throws
     * IllegalArgumentException.
     */
    public static void configureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setIcon(TAB_ICONS[position]);
        tab.setText(TAB_TITLES[position]);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);

        // With this fragment as lifecycle owner, results are delivered only while it is at least
        // started, and the listeners are removed when it is destroyed.
        getParentFragmentManager().setFragmentResultListener(REQUEST_DELETE_TEAM, this, new TeamDeletedResultListener(this));
        getParentFragmentManager().setFragmentResultListener(REQUEST_ADD_BRACKET, this, new TournamentBracketAddedListener(this));
        getParentFragmentManager().setFragmentResultListener(REQUEST_ADD_TABLE, this, new TableAddedResultListener(this));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only admins get the menu; for others this fragment adds no items.
        boolean isAdmin = TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getIsAdmin();
        if (isAdmin)
            inflater.inflate(R.menu.menu_tournament_details_admin, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_tournament_details, container, false);
        String title = TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getTitle();
        String id = TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getId();
        boolean isAdmin = TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getIsAdmin();

        // Scoped to the activity, so the title set here is the one the activity and its other
        // fragments see.
        MainActivityViewModel activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);

        activityViewModel.setActionBarTitle(title);

        // Pages are child fragments tied to this fragment's lifecycle, and each receives the
        // tournament id and admin flag.
        TournamentDetailsPagerAdapter adapter = new TournamentDetailsPagerAdapter(getChildFragmentManager(), getLifecycle(), id, isAdmin);
        ViewPager2 viewPager = v.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps up to four pages on each side of the visible one, so with five tabs
        // every page stays created, whichever is shown.
        viewPager.setOffscreenPageLimit(4);

        TabLayout tabLayout = v.findViewById(R.id.tabs);

        // The mediator calls configureTab for each position from 0 to 4, keeping the tabs in step
        // with the pages.
        new TabLayoutMediator(tabLayout, viewPager, TournamentDetailsFragment::configureTab).attach();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainActivityViewModel activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        // Resetting to an empty title keeps the tournament name from lingering on the next screen.
        activityViewModel.setActionBarTitle("");

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_teams:
                // Both actions carry the tournament id taken from this fragment's arguments.
                TournamentDetailsFragmentDirections.ActionTournamentDetailsToTeams action =
                        TournamentDetailsFragmentDirections
                                .actionTournamentDetailsToTeams(TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getId());

                NavController navController = Navigation.findNavController(requireView());

                // Only navigate while the current destination is still this fragment.
                if (navController.getCurrentDestination() != null) {
                    NavDestination destination = navController.getCurrentDestination();
                    if (destination.getId() == R.id.TournamentDetailsFragment)
                        navController.navigate(action);
                }
                break;
            case R.id.action_tournament_settings:
                TournamentDetailsFragmentDirections.ActionTournamentDetailsToTournamentSettings settingsAction
                        = TournamentDetailsFragmentDirections
                        .actionTournamentDetailsToTournamentSettings(TournamentDetailsFragmentArgs.fromBundle(requireArguments()).getId());

                NavController settingsNavController = Navigation.findNavController(requireView());

                // Only navigate while the current destination is still this fragment.
                if (settingsNavController.getCurrentDestination() != null) {
                    NavDestination destination = settingsNavController.getCurrentDestination();
                    if (destination.getId() == R.id.TournamentDetailsFragment)
                        settingsNavController.navigate(settingsAction);
                }

                break;
        }

        // Every item, handled here or not, ends with the superclass result as the return value.
        return super.onOptionsItemSelected(item);
    }
}
