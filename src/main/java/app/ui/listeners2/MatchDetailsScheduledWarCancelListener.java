/*
 * Shared through one INSTANCE, this button handler is stateless. It does no work when pressed, so
 * the scheduled war dialog just closes.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class MatchDetailsScheduledWarCancelListener implements DialogInterface.OnClickListener {
    public static final MatchDetailsScheduledWarCancelListener INSTANCE = new MatchDetailsScheduledWarCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog
    }
}
