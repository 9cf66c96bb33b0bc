/*
 * Turns each emitted tournament list into what TournamentFragment shows. It keeps the tournaments
 * that are active or organized by the signed-in user, sorts them with TournamentEndComparator and
 * submits them to the TournamentAdapter. It then switches between the list and an empty state with
 * a contact-support button, and hides the progress bar once a non-null list is handled.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;

import androidx.lifecycle.Observer;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentAdapter;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.views.TournamentFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TournamentListObserver implements Observer {
    public final TournamentAdapter adapter;
    public final TournamentFragment fragment;
    public final View view;

    public TournamentListObserver(TournamentFragment tournamentFragment, TournamentAdapter tournamentAdapter, View view2) {
        this.fragment = tournamentFragment;
        this.adapter = tournamentAdapter;
        this.view = view2;
    }

    @Override
    public final void onChanged(Object obj) {
        TournamentFragment tournamentFragment = this.fragment;
        TournamentAdapter tournamentAdapter = this.adapter;
        View view2 = this.view;
        List<Tournament> list = (List) obj;
        Objects.requireNonNull(tournamentFragment);
        // A null emission changes nothing, so the progress bar stays visible until a real list
        // arrives.
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (Tournament tournament : list) {
                // Inactive tournaments are kept only for their organizers, so with no signed-in
                // user only active ones pass. For example, an inactive tournament whose organizers
                // include the current uid is kept.
                if (tournament.isActive() || (FirebaseAuth.getInstance().getCurrentUser() != null && tournament.getOrganizers().contains(FirebaseAuth.getInstance().getCurrentUser().getUid()))) {
                    arrayList.add(tournament);
                }
            }
            // Sorting the copy leaves the emitted list's order untouched.
            Collections.sort(arrayList, TournamentEndComparator.INSTANCE);
            tournamentAdapter.submitList(arrayList);
            TextView textView = (TextView) view2.findViewById(R.id.text_view_no_tournament);
            TextView textView2 = (TextView) view2.findViewById(R.id.text_view_no_tournament_header);
            MaterialButton materialButton = (MaterialButton) view2.findViewById(R.id.material_button_contact_me);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The support click listener is
            // attached only when the empty state is shown.
            if (arrayList.isEmpty()) {
                textView.setVisibility(0);
                textView2.setVisibility(0);
                materialButton.setVisibility(0);
                materialButton.setOnClickListener(new ContactSupportClickListener(tournamentFragment));
            } else {
                textView.setVisibility(8);
                textView2.setVisibility(8);
                materialButton.setVisibility(8);
            }
            view2.findViewById(R.id.progressBar).setVisibility(8);
        }
    }
}
