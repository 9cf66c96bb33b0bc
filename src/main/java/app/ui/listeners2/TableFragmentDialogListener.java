package app.ui.listeners2;

import android.content.DialogInterface;

import de.garsalio.clashbrackets.views.TableFragment;

/**
 * Dialog button handler that does nothing itself; the button press only closes the dialog.
 */
public final class TableFragmentDialogListener implements DialogInterface.OnClickListener {
    public static final TableFragmentDialogListener INSTANCE = new TableFragmentDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = TableFragment.ZERO;
    }
}
