package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Has no fields, so one shared copy serves every dialog.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog closes on its own.
    }
}
