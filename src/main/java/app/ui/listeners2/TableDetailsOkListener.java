/*
 * Shared no-op DialogInterface.OnClickListener; its onClick neither reads its arguments nor
 * touches the dialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class TableDetailsOkListener implements DialogInterface.OnClickListener {
    public static final TableDetailsOkListener INSTANCE = new TableDetailsOkListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
