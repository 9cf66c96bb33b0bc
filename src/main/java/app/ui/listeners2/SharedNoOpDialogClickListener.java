/*
 * A dialog button listener that performs no action.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class SharedNoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so one instance can be reused by any number of dialogs.
     */
    public static final SharedNoOpDialogClickListener INSTANCE = new SharedNoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog just closes
    }
}
