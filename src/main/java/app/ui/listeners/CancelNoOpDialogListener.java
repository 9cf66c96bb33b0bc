/*
 * Dialog button listener whose click does nothing. One static instance is shared, since it holds
 * no state.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelNoOpDialogListener implements DialogInterface.OnClickListener {
    public static final CancelNoOpDialogListener instance = new CancelNoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
