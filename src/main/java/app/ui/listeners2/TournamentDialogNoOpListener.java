/*
 * Shared, stateless dialog click listener; onClick does nothing, whatever the dialog or the button
 * index.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class TournamentDialogNoOpListener implements DialogInterface.OnClickListener {
    public static final TournamentDialogNoOpListener INSTANCE = new TournamentDialogNoOpListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
