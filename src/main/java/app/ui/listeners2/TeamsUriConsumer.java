package app.ui.listeners2;

import android.net.Uri;

import de.garsalio.clashbrackets.views.TeamsFragment;

public final class TeamsUriConsumer implements d.o.p {
    public static final TeamsUriConsumer INSTANCE = new TeamsUriConsumer();

    @Override
    public final void a(Object o) {
        // The argument must be a Uri or null; any other type makes this cast throw
        // ClassCastException.
        Uri uri = (Uri) o;
        int i = TeamsFragment.NONE;
    }
}
