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

public final class TwitchLinkClickListener implements View.OnClickListener {

  public final InformationFragment information;
  public final Tournament tournament;

  public TwitchLinkClickListener(InformationFragment informationFragment, Tournament tournament) {
    this.information = informationFragment;
    this.tournament = tournament;
  }

  @Override
  public final void onClick(View view) {
    InformationFragment information = this.information;
    Tournament tournament = this.tournament;
    Objects.requireNonNull(information);
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri = Uri.parse(tournament.getTwitchLink().matches("(?i)https?://.*") ?
      tournament.getTwitchLink() :
      "https://" + tournament.getTwitchLink());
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
