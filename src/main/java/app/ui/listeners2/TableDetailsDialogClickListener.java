/*
 * Stateless dialog click listener used through its shared INSTANCE; onClick ignores the dialog and
 * the button index and does nothing.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class TableDetailsDialogClickListener implements DialogInterface.OnClickListener {
    public static final TableDetailsDialogClickListener INSTANCE = new TableDetailsDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
