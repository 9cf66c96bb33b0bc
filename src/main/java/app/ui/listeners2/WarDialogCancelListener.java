package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Listener used to do nothing on Dialog "Cancel" button press
 */
public final class WarDialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * It holds no state, so one shared instance serves every dialog. AlertDialog buttons dismiss the
     * dialog on their own, so nothing more is needed.
     */
    public static final WarDialogCancelListener instance = new WarDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
