/*
 * A stateless dialog click listener shared through INSTANCE; its onClick does nothing with the
 * dialog or the button index.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class MatchDetailsDialogClickListener implements DialogInterface.OnClickListener {
    public static final MatchDetailsDialogClickListener INSTANCE = new MatchDetailsDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
