/*
 * Reads a tournament id and an admin flag from the fragment arguments. The add button is shown
 * only to admins, wired to CreateBracketClickListener. The view model's tournament LiveData is fed
 * into BracketsObserver, which renders into the inflated root.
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
import de.garsalio.clashbrackets.viewmodels.BracketsViewModel;

import app.ui.listeners2.BracketsObserver;
import app.ui.listeners2.CreateBracketClickListener;

public class BracketsFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    private BracketsViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it exists before onCreateView uses it.
        mViewModel = new ViewModelProvider(this).get(BracketsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_brackets_list,container,false);


        // Without arguments nothing is observed and the add button keeps its layout visibility.
        if(getArguments() != null){
            String id = getArguments().getString("id");
            boolean isAdmin = getArguments().getBoolean("isAdmin", false);
            if(isAdmin){
                FloatingActionButton fab = root.findViewById(R.id.fab);
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new CreateBracketClickListener(id, root));
            }
            // Bound to the view lifecycle, so the observer is dropped with the view, and each new
            // view registers its own.
            mViewModel.getTournament(id).
                    observe(getViewLifecycleOwner(), new BracketsObserver(this, root, isAdmin, id));
        }

        return root;
    }

}
