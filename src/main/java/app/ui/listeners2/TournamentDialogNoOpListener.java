package app.ui.listeners2;

import android.content.DialogInterface;

import de.garsalio.clashbrackets.views.TournamentFragment;

/**
 * Dialog button handler that does nothing itself; the button press only closes the dialog.
 */
public final class TournamentDialogNoOpListener implements DialogInterface.OnClickListener {
    public static final TournamentDialogNoOpListener INSTANCE = new TournamentDialogNoOpListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str = TournamentFragment.REQUEST_ADD_TOURNAMENT;
    }
}
