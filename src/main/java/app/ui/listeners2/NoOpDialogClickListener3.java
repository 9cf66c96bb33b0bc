package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Stateless, so the single shared INSTANCE serves every dialog.
 */
public final class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener3 INSTANCE = new NoOpDialogClickListener3();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog just closes
    }
}
