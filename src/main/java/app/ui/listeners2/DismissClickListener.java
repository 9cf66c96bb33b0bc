/*
 * Cancel-button listener with an empty body; the AlertDialog closes itself after any button press.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
