/*
 * Observer that casts each received value to Uri and takes no further action with it.
 */
package app.ui.listeners2;

import android.net.Uri;

import androidx.lifecycle.Observer;

public final class TeamsUriConsumer implements Observer<Object> {
    public static final TeamsUriConsumer INSTANCE = new TeamsUriConsumer();

    @Override
    public final void onChanged(Object o) {
        Uri uri = (Uri) o;
    }
}
