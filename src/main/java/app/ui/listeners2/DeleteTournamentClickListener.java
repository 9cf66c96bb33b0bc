/*
 * Asks for confirmation before deleting a tournament from its settings screen. Each click builds
 * an alert dialog with a localized title and message and an inflated input layout. The Delete
 * button passes that layout, the tournament, the captured view and the dialog arguments to
 * onDeleteTournamentConfirmed.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.views.TournamentSettingsFragment;

public final class DeleteTournamentClickListener implements View.OnClickListener {
    public final TournamentSettingsFragment fragment;
    public final Tournament tournament;
    public final View view;

    @Override
    public final void onClick(View v) {
        TournamentSettingsFragment fragment = this.fragment;
        Tournament tournament = this.tournament;
        View view = this.view;
        AlertDialog.Builder aVar = new AlertDialog.Builder(fragment.requireContext());
        String string = fragment.getResources().getString(R.string.are_you_sure);
        aVar.setTitle(string);
        aVar.setMessage(fragment.getResources().getString(R.string.to_delete_tournament_enter_name));
        View dialogView = View.inflate(fragment.requireContext(), R.layout.alert_dialog_enter_name_to_delete, null);
        aVar.setView(dialogView);
        aVar.setPositiveButton(R.string.delete, (dialog, which) -> fragment.onDeleteTournamentConfirmed(dialogView, tournament, view, dialog, which));
        // A null listener on Cancel means the button just dismisses the dialog, with no callback.
        aVar.setNegativeButton(R.string.cancel, null);
        aVar.show();
    }

    public DeleteTournamentClickListener(TournamentSettingsFragment tournamentSettingsFragment, Tournament tournament, View view) {
        this.fragment = tournamentSettingsFragment;
        this.tournament = tournament;
        this.view = view;
    }
}
