/*
 * Stateless dialog button handler shared through one INSTANCE. Its empty onClick lets the dialog
 * close with no other effect.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class TeamsNoOpClickListener implements DialogInterface.OnClickListener {
    public static final TeamsNoOpClickListener INSTANCE = new TeamsNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog
    }
}
