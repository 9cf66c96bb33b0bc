/*
 * Handles a click on the Discord invite link by building a view intent from the tournament's
 * invite value and starting it from the information fragment. The fragment is checked for null
 * first. When no app can open the link, a plain alert with the no-browser message and an OK button
 * is shown.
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

public final class DiscordInviteLinkListener implements View.OnClickListener {

  public final InformationFragment information;
  public final Tournament tournament;

  public DiscordInviteLinkListener(InformationFragment informationFragment, Tournament tournament) {
    this.information = informationFragment;
    this.tournament = tournament;
  }

  @Override
  public final void onClick(View view) {
    InformationFragment information = this.information;
    Tournament tournament = this.tournament;
    Objects.requireNonNull(information);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The invite base address plus the stored value makes the full link. The value is not checked
    // or encoded.
    Uri uri = Uri.parse("https://discord.gg/" + tournament.getDiscordInvite());
    intent.setData(uri);
    try {
      information.startActivity(intent);
    } catch (ActivityNotFoundException exception) {
      AlertDialog.Builder builder = new AlertDialog.Builder(information.requireContext());
      String message = information.getResources().getString(R.string.no_browser_installed);
      builder.setMessage(message);
      builder.setPositiveButton(R.string.ok, null);
      builder.show();
    }
  }
}
