/*
 * Shows the privacy policy as a scrolling list. onCreate logs a screen view to Firebase Analytics
 * and obtains a PrivacyPolicyViewModel scoped to this fragment. onCreateView then inflates the
 * layout, connects a RecyclerView to a PrivacyPolicyAdapter and subscribes to the view model's
 * sections for the device language. The view model must exist before onCreateView uses it, which
 * the lifecycle order onCreate then onCreateView ensures.
 */
package de.garsalio.clashbrackets.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.PrivacyPolicyAdapter;
import de.garsalio.clashbrackets.viewmodels.PrivacyPolicyViewModel;

import app.ui.listeners2.PrivacyPolicySubmitObserver;
import app.ui.listeners2.PrivacyPolicyListObserver;

import java.util.Locale;

public class PrivacyPolicyFragment extends Fragment {
    public static final int ZERO = 0;
    private PrivacyPolicyViewModel privacyPolicyViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        // The class's simple name serves as both the screen name and the screen class of the
        // logged event.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        privacyPolicyViewModel = new ViewModelProvider(this).get(PrivacyPolicyViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_privacy_policy);
        Context context = view.getContext();
        // setHasFixedSize tells the RecyclerView that changes to its items don't change the size
        // of the list view itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        PrivacyPolicyAdapter privacyPolicyAdapter = new PrivacyPolicyAdapter();
        recyclerView.setAdapter(privacyPolicyAdapter);
        // German sections for a German locale, English sections otherwise
        if(Locale.getDefault().getLanguage().equals("de")){
            // Observing with the view lifecycle owner ends updates when the view is destroyed. A
            // recreated view then subscribes afresh with its new adapter instead of adding
            // observers tied to the old one.
            privacyPolicyViewModel.getSections("german").observe(getViewLifecycleOwner(),
                    new PrivacyPolicyListObserver(privacyPolicyAdapter));
        } else {
            privacyPolicyViewModel.getSections("english").observe(getViewLifecycleOwner(),
                    new PrivacyPolicySubmitObserver(privacyPolicyAdapter));
        }
        return view;
    }
}
