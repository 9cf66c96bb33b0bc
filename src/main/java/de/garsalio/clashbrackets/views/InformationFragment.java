/*
 * Shows information about one tournament. It creates its view model in onCreate and, in
 * onCreateView, loads the tournament named by the "id" argument and hands the result to an
 * observer.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.viewmodels.InformationViewModel;

import app.ui.listeners2.TournamentInfoObserver;

public class InformationFragment extends Fragment {

    private InformationViewModel mViewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that it already exists when onCreateView starts the lookup.
        mViewModel = new ViewModelProvider(this).get(InformationViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_information, container, false);

        // Without arguments no tournament is requested, and the inflated layout is returned as it
        // is.
        if (getArguments() != null) {
            String id = getArguments().getString("id");

            // The observer is bound to the view lifecycle and is given the fragment and the root
            // view that it fills.
            mViewModel.getTournament(id).observe(getViewLifecycleOwner(), new TournamentInfoObserver(this, root));
        }
        return root;
    }

}
