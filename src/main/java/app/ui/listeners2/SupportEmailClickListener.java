/*
 * On click, starts an email app addressed to the support address from the tournament fragment. If
 * no app can handle it, an alert with the no-email-client message and an OK button is shown.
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

public final class SupportEmailClickListener implements View.OnClickListener {

  public final TournamentFragment fragment;

  public SupportEmailClickListener(TournamentFragment tournamentFragment) {
    this.fragment = tournamentFragment;
  }

  @Override
  public final void onClick(View view) {
    TournamentFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:support@mail.example"));
    try {
      fragment.startActivity(intent);
    } catch (ActivityNotFoundException exception) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
      String message = fragment.getResources().getString(R.string.no_email_client);
      builder.setMessage(message);
      builder.setPositiveButton(R.string.ok, null);
      builder.show();
    }
  }
}
