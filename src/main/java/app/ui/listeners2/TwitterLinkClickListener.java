/*
 * Opens the tournament's getTwitterLink value from InformationFragment in an app that handles VIEW
 * intents. It adds a scheme when the value has none and shows an alert when no app can open it.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.views.InformationFragment;

import java.util.Objects;

import app.util.StringHelpers;

public final class TwitterLinkClickListener implements View.OnClickListener {
    public final InformationFragment fragment;
    public final Tournament tournament;

    public TwitterLinkClickListener(InformationFragment informationFragment, Tournament tournament2) {
        this.fragment = informationFragment;
        this.tournament = tournament2;
    }

    @Override
    public final void onClick(View view) {
        InformationFragment informationFragment = this.fragment;
        Tournament tournament2 = this.tournament;
        Objects.requireNonNull(informationFragment);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(tournament2.getTwitterLink().matches("(?i)https?://.*") ? tournament2.getTwitterLink() : StringHelpers.startBuilder("https://").append(tournament2.getTwitterLink()).toString()));
        try {
            informationFragment.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Without a matching app, startActivity throws, and an alert with no_browser_installed
            // and an OK button that only dismisses it appears.
            AlertDialog.Builder builder = new AlertDialog.Builder(informationFragment.requireContext());
            String string = informationFragment.getResources().getString(R.string.no_browser_installed);
            builder.setMessage(string);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }
}
