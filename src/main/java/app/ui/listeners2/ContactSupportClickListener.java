/*
 * Opens an email app addressed to support when TournamentFragment's empty-state contact button is
 * clicked. If no app can handle the request, it shows an alert instead.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.views.TournamentFragment;

import java.util.Objects;

public final class ContactSupportClickListener implements View.OnClickListener {
    public final TournamentFragment fragment;

    public ContactSupportClickListener(TournamentFragment tournamentFragment) {
        this.fragment = tournamentFragment;
    }

    @Override
    public final void onClick(View view) {
        TournamentFragment tournamentFragment = this.fragment;
        Objects.requireNonNull(tournamentFragment);
        // SENDTO with a mailto URI restricts the targets to apps that handle email, so other share
        // targets are not offered.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:support@tournaments.example"));
        try {
            tournamentFragment.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Without an email app, startActivity throws. The alert then shows the no_email_client
            // text with an OK button whose null listener only closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(tournamentFragment.requireContext());
            String string = tournamentFragment.getResources().getString(R.string.no_email_client);
            builder.setMessage(string);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }
}
