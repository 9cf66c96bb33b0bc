/*
 * Observes a tournament and rebuilds the tables list from it. Team results whose tag has a custom
 * logo take that logo as their badge, and the recycler view gets a one- or two-column layout
 * depending on screen width. A new adapter is attached whose item clicks go to a
 * TableClickListener, and the empty-state view follows whether any tables exist. A null tournament
 * is ignored.
 */
package app.ui.listeners2;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TablesAdapter;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.utils.ConversionUtils;
import de.garsalio.clashbrackets.views.TablesFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The raw Observer type delivers the value as Object and it is cast, so anything observed here
 * must be a Tournament or null.
 */
public final class TablesObserver implements Observer {
    public final TablesFragment fragment;
    public final View rootView;
    public final boolean editable;
    public final String tournamentId;

    public TablesObserver(TablesFragment fragment, View rootView, boolean editable, String tournamentId) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.editable = editable;
        this.tournamentId = tournamentId;
    }

    @Override
    public final void onChanged(Object obj) {
        Tournament tournament = (Tournament) obj;
        if (tournament != null) {
            List<Table> tables = tournament.getTables();
            Map<String, String> logos = tournament.getLogos();
            // Apply the tournament's custom logos to the teams
            Iterator<Table> iterator = tables.iterator();
            while (iterator.hasNext()) {
                for (TableTeamResult result : iterator.next().getTeams()) {
                    // A missing or null logo leaves the result's existing badge alone; badges are
                    // written into the table objects themselves, which the adapter then receives.
                    if (logos.get(result.getTag()) != null) {
                        result.setBadge(logos.get(result.getTag()));
                    }
                }
            }
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_tables);
            DisplayMetrics metrics = new DisplayMetrics();
            fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Two columns on wide screens
            if (ConversionUtils.pxToDp(fragment.requireContext(), metrics.widthPixels) > 600) {
                // Only widths strictly over 600 dp use two columns; exactly 600 dp gets the
                // single-column layout.
                recyclerView.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 2));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
            }
            TablesAdapter adapter = new TablesAdapter(tables, editable, tournamentId, fragment);
            adapter.setOnItemClickListener(new TableClickListener(tournamentId, editable, rootView));
            recyclerView.setAdapter(adapter);
            // Checked after the adapter is set on every update, so an update that has tables hides
            // the no-entries view again.
            if (tables.isEmpty()) {
                rootView.findViewById(R.id.linear_layout_no_entries).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.linear_layout_no_entries).setVisibility(View.GONE);
            }
        }
    }
}
