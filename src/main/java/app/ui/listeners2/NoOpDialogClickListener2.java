package app.ui.listeners2;

import android.content.DialogInterface;

// dialog button listener that does nothing when clicked
public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    public static final NoOpDialogClickListener2 instance = new NoOpDialogClickListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
