/*
 * Supplies the four pages of a tournament's detail view to a ViewPager2, creating each page
 * fragment with the tournament id in its arguments. Position 0 is an InformationFragment, 1 a
 * TablesFragment, 2 a BracketsFragment and anything else a ScheduleFragment. Only the tables and
 * brackets pages also receive the admin flag.
 */
package de.garsalio.clashbrackets.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.garsalio.clashbrackets.views.BracketsFragment;
import de.garsalio.clashbrackets.views.InformationFragment;
import de.garsalio.clashbrackets.views.ScheduleFragment;
import de.garsalio.clashbrackets.views.TablesFragment;

public class TournamentDetailsPagerAdapter extends FragmentStateAdapter {

    private final String mTournamentID;
    private final boolean mIsAdmin;

    public TournamentDetailsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifeCycle, String tournamentId, boolean isAdmin) {
        super(fragmentManager, lifeCycle);
        mTournamentID = tournamentId;
        mIsAdmin = isAdmin;
    }

    /**
     * FragmentStateAdapter calls this when a page is needed; a new fragment is built each time,
     * and its arguments travel in a Bundle so they are restored with it.
     */
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            final Fragment fragment = new InformationFragment();
            Bundle args = new Bundle();
            args.putString("id", mTournamentID);
            fragment.setArguments(args);
            return fragment;
        } else if (position == 1) {
            final Fragment fragment = new TablesFragment();
            Bundle args = new Bundle();
            args.putString("id", mTournamentID);
            args.putBoolean("isAdmin", mIsAdmin);
            fragment.setArguments(args);
            return fragment;
        } else if (position == 2) {
            final Fragment fragment = new BracketsFragment();
            Bundle args = new Bundle();
            args.putString("id", mTournamentID);
            args.putBoolean("isAdmin", mIsAdmin);
            fragment.setArguments(args);
            return fragment;
        } else {
            final Fragment fragment = new ScheduleFragment();
            Bundle args = new Bundle();
            args.putString("id", mTournamentID);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with the branches in createFragment; a larger count would give the extra
        // pages schedule fragments too.
        return 4;
    }

}
