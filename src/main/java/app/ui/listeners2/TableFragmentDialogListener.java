/*
 * A single stateless INSTANCE of a dialog click listener whose onClick does nothing with either
 * argument.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class TableFragmentDialogListener implements DialogInterface.OnClickListener {
    public static final TableFragmentDialogListener INSTANCE = new TableFragmentDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
