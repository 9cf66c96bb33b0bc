/*
 * Shows the list of tables for one tournament. The id and isAdmin flag are read directly from the
 * argument Bundle, and admins get a floating button wired to a CreateTableClickListener for that
 * tournament. The fragment-scoped TablesViewModel supplies the tournament, which a TablesObserver
 * then renders into the inflated view.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.viewmodels.TablesViewModel;

import app.ui.listeners2.CreateTableClickListener;
import app.ui.listeners2.TablesObserver;

public class TablesFragment extends Fragment {
    public static final int ZERO = 0;

    private TablesViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateView observes it.
        mViewModel = new ViewModelProvider(this).get(TablesViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tables_list, container, false);



        // Without arguments the button stays hidden and no tournament is observed.
        if(this.getArguments() != null) {

            String tournamentId = this.getArguments().getString("id");
            // An absent isAdmin key defaults to false, so the button is shown only when admin
            // status is set explicitly.
            boolean isAdmin = this.getArguments().getBoolean("isAdmin", false);
            if(isAdmin) {
                FloatingActionButton floatingActionButton = view.findViewById(R.id.fab);
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.setOnClickListener(new CreateTableClickListener(tournamentId, view));
            }


            mViewModel.getTournament(tournamentId).observe(getViewLifecycleOwner(), new TablesObserver(this, view, isAdmin, tournamentId));

        }

        return view;
    }

}
