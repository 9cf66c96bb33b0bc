/*
 * Dialog click listener with an empty body. Callers share the static instance because there is no
 * per-use state.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class ConfirmNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final ConfirmNoOpDialogListener instance = new ConfirmNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
