package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Shared stateless instance. Pressing this button changes no data.
 */
public final class MatchDetailsDismissListener2 implements DialogInterface.OnClickListener {
    public static final MatchDetailsDismissListener2 INSTANCE = new MatchDetailsDismissListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only closes the dialog
    }
}
