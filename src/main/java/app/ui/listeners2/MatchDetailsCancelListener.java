/*
 * Stateless dialog button handler shared through one INSTANCE. Its empty onClick leaves closing to
 * the dialog itself.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class MatchDetailsCancelListener implements DialogInterface.OnClickListener {
    public static final MatchDetailsCancelListener INSTANCE = new MatchDetailsCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog
    }
}
