/*
 * Observes a tournament and rebuilds the brackets list from it. Each match team whose tag has a
 * custom logo gets that logo as its badge. The recycler view then gets a layout manager chosen by
 * screen width and a fresh adapter with a bracket click listener, and the empty-state view is
 * shown or hidden. A null tournament leaves the screen untouched, and every other update replaces
 * the adapter and layout manager instead of updating them.
 */
package app.ui.listeners2;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.BracketsAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.views.BracketsFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The raw Observer type delivers the value as Object and it is cast, so anything observed here
 * must be a Tournament or null.
 */
public final class BracketsObserver implements Observer {
    public final BracketsFragment fragment;
    public final View rootView;
    public final boolean editable;
    public final String tournamentId;

    public BracketsObserver(BracketsFragment fragment, View rootView, boolean editable, String tournamentId) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.editable = editable;
        this.tournamentId = tournamentId;
    }

    @Override
    public final void onChanged(Object obj) {
        Tournament tournament = (Tournament) obj;
        if (tournament != null) {
            List<Bracket> brackets = tournament.getBrackets();
            Map<String, String> logos = tournament.getLogos();
            // Apply the tournament's custom logos to both teams of every match
            for (Bracket bracket : brackets) {
                Iterator<TournamentRound> iterator = bracket.getRounds().iterator();
                while (iterator.hasNext()) {
                    for (Match match : iterator.next().getMatches()) {
                        // A tag missing from the logo map, or mapped to null, keeps the team's
                        // existing badge; badges are written into the match objects themselves
                        // before the adapter receives them.
                        if (logos.get(match.getFirstTeam().getTag()) != null) {
                            match.getFirstTeam().setBadge(logos.get(match.getFirstTeam().getTag()));
                        }
                        if (logos.get(match.getSecondTeam().getTag()) != null) {
                            match.getSecondTeam().setBadge(logos.get(match.getSecondTeam().getTag()));
                        }
                    }
                }
            }
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_brackets);
            DisplayMetrics metrics = new DisplayMetrics();
            fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Two columns on wide screens
            if (ConversionUtils.pxToDp(fragment.requireContext(), metrics.widthPixels) > 600) {
                // Only a width strictly above 600 dp switches to the grid; a screen of exactly 600
                // dp stays in one column.
                recyclerView.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
            }
            BracketsAdapter adapter = new BracketsAdapter(brackets, editable, tournamentId, fragment);
            adapter.setOnItemClickListener(new BracketClickListener(tournamentId, editable, rootView));
            recyclerView.setAdapter(adapter);
            // Toggled on every update, so the no-entries view disappears again once brackets
            // arrive.
            if (brackets.isEmpty()) {
                rootView.findViewById(R.id.linear_layout_no_entries).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.linear_layout_no_entries).setVisibility(View.GONE);
            }
        }
    }
}
