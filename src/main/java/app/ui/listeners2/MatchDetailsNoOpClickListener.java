/*
 * Stateless button callback shared through one INSTANCE. Pressing its button runs no code beyond
 * the dialog's own dismissal.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class MatchDetailsNoOpClickListener implements DialogInterface.OnClickListener {
    public static final MatchDetailsNoOpClickListener INSTANCE = new MatchDetailsNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog
    }
}
