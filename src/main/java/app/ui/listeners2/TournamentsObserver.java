/*
 * Reacts to each new tournament list by filtering, sorting and showing it. A tournament is kept
 * when it is active, or when the signed-in user's uid is among its organizers, so inactive ones
 * stay visible to their organizers. Kept tournaments are sorted latest end first via
 * EndTimeComparator and submitted to the adapter. The empty-state views appear only when nothing
 * is kept, and the progress bar is hidden once a non-null list arrives.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TournamentAdapter;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.views.TournamentFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class to observe the tournaments list; shows active tournaments and those the user organizes
 */
public final class TournamentsObserver implements Observer {

    public final TournamentFragment fragment;

    public final TournamentAdapter adapter;

    public final View view;

    public TournamentsObserver(
            final TournamentFragment fragment,
            final TournamentAdapter adapter,
            final View view) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onChanged(final Object o) {
        List list = (List) o;
        // A null list leaves the screen as it is, including the progress bar.
        if (list != null) {
            List<Tournament> visibleTournaments = new ArrayList<>();
            for (Tournament tournament : (List<Tournament>) list) {
                // A tournament is skipped only when it is inactive and either no user is signed in
                // or the user is not an organizer. For example, an inactive tournament with
                // organizers [u1] is kept for u1 and skipped for u2 or a signed-out user.
                if (!tournament.isActive() && (FirebaseAuth.getInstance().getCurrentUser() == null
                        || !tournament.getOrganizers().contains(FirebaseAuth.getInstance().getCurrentUser().getUid()))) {
                    continue;
                }
                visibleTournaments.add(tournament);
            }
            // Sorting the new list leaves the order of the observed list untouched.
            Collections.sort(visibleTournaments, EndTimeComparator.INSTANCE);
            this.adapter.submitList(visibleTournaments);
            TextView noTournamentText = (TextView) this.view.findViewById(R.id.text_view_no_tournament);
            TextView noTournamentHeader = (TextView) this.view.findViewById(R.id.text_view_no_tournament_header);
            Button contactButton = (MaterialButton) this.view.findViewById(R.id.material_button_contact_me);
            // An empty result shows the text, header and contact button; a later non-empty result
            // hides all three again.
            if (visibleTournaments.isEmpty()) {
                noTournamentText.setVisibility(View.VISIBLE);
                noTournamentHeader.setVisibility(View.VISIBLE);
                contactButton.setVisibility(View.VISIBLE);
                // The contact listener is attached again each time the result is empty.
                contactButton.setOnClickListener(new ContactSupportClickListener(this.fragment));
            } else {
                noTournamentText.setVisibility(View.GONE);
                noTournamentHeader.setVisibility(View.GONE);
                contactButton.setVisibility(View.GONE);
            }
            // Runs for empty and non-empty results alike.
            this.view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
