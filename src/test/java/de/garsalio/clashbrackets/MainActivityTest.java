/*
 * Launches the app and checks that it opens on the tournaments destination, shows a title and has
 * a signed-in Firebase user.
 */
package de.garsalio.clashbrackets;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the app starts on the tournaments list, signed in anonymously. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTournamentListSignedIn() throws Exception {
        AppRunner app = AppRunner.launch();
        assertEquals(R.id.TournamentFragment, app.nav().getCurrentDestination().getId());
        // Either the app name among the visible texts or any action bar title passes; the
        // collected texts serve as the failure message.
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getString(R.string.app_name))
                || app.activity.getSupportActionBar().getTitle() != null);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
