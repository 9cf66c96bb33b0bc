/*
 * Shows a tournament schedule. onCreate obtains a ScheduleViewModel scoped to this fragment.
 * onCreateView inflates the list layout and, when arguments are present, observes the tournament
 * named by the "id" argument. The callback receives both this fragment and the inflated view.
 */
package de.garsalio.clashbrackets.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.viewmodels.ScheduleViewModel;

import app.ui.listeners2.ScheduleDataCallback;

public class ScheduleFragment extends Fragment {

    public static final int ZERO = 0;
    private ScheduleViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(ScheduleViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_list, container, false);
        // Without arguments the plain layout is returned and nothing is observed. A bundle without
        // "id" makes getString return null, which is passed on to getTournament.
        if(getArguments()!= null){
            String tournament = getArguments().getString("id");
            mViewModel.getTournament(tournament)
                    .observe(getViewLifecycleOwner(), new ScheduleDataCallback(this, view));
        }
        return view;
    }
}
