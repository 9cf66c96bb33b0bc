/*
 * Pages through a bracket's rounds with ViewPager2, one TournamentRoundFragment per round. Each
 * fragment gets its round plus its position, the admin flag, the tournament id and the bracket
 * name in its arguments.
 */
package de.garsalio.clashbrackets.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.views.TournamentRoundFragment;

import java.util.List;

public class TournamentRoundAdapter extends FragmentStateAdapter {

    /**
     * Held by reference; the page count and each page's round come from this list as it is when
     * they are read.
     */
    private final List<TournamentRound> mRounds;
    private final String mTournamentID;
    private final boolean mIsAdmin;
    private final String mBracketName;

    public TournamentRoundAdapter(Fragment fragment, List<TournamentRound> rounds, boolean isAdmin, String tournamentID, String bracketName) {
        super(fragment);
        mIsAdmin = isAdmin;
        mTournamentID = tournamentID;
        mRounds = rounds;
        mBracketName = bracketName;
    }

    @Override
    public Fragment createFragment(int position) {
        final Fragment fragment = new TournamentRoundFragment();
        Bundle args = new Bundle();
        // The round travels as a Serializable, so it is restored along with the fragment's other
        // arguments.
        args.putSerializable("data", mRounds.get(position));
        args.putInt("position", position);
        args.putBoolean("isAdmin", mIsAdmin);
        args.putString("id", mTournamentID);
        args.putString("bracketName", mBracketName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // One page per round; an empty list gives no pages.
        return mRounds.size();
    }
}
