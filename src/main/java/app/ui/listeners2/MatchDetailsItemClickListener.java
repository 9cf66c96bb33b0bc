/*
 * Opens an edit dialog for a tapped row in the match details list. Result rows get six prefilled
 * fields for each side's stars, destruction and duration. Scheduled rows get a start-time field
 * that opens a date picker flow. In both dialogs Save, Cancel and Delete pass the item and the
 * dialog to fragment methods, which do the actual update or confirmation. Rows of any other view
 * type are ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.MatchDetailsAdapter;
import de.garsalio.clashbrackets.data.tournaments.MatchDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class MatchDetailsItemClickListener implements MatchDetailsAdapter.OnItemClickListener {

  public final MatchDetailsFragment fragment;

  public MatchDetailsItemClickListener(MatchDetailsFragment matchDetailsFragment) {
    this.fragment = matchDetailsFragment;
  }

  @Override
  public final void onItemClick(MatchDetailsItem item) {
    MatchDetailsFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    // Only the two editable view types open a dialog; for any other type the click does nothing.
    if (item.getViewType() == MatchDetailsItem.TYPE_WAR_RESULT) {
      War war = (War) item.getValue();
      AlertDialog.Builder builder = new AlertDialog.Builder(
        fragment.requireContext(),
        R.style.AlertDialogTheme);
      String title = war.getClanName() + " vs " + war.getOpponentName();
      builder.setTitle(title);
      LayoutInflater inflater = LayoutInflater.from(
        fragment.requireContext());
      ViewGroup container = null;
      // Inflated with no parent because setView attaches it to the dialog.
      View content = inflater.inflate(R.layout.alert_dialog_edit_war, container);
      TextInputLayout inputClanStars = content.findViewById(R.id.text_input_clan_stars);
      TextInputLayout inputClanDestruction = content.findViewById(R.id.text_input_clan_destruction);
      TextInputLayout inputClanDuration = content.findViewById(R.id.text_input_clan_duration);
      TextInputLayout inputOpponentStars = content.findViewById(R.id.text_input_opponent_stars);
      TextInputLayout inputOpponentDestruction = content.findViewById(R.id.text_input_opponent_destruction);
      TextInputLayout inputOpponentDuration = content.findViewById(R.id.text_input_opponent_duration);

      // A TextInputLayout may have no EditText, so each prefill is skipped when it is missing.
      if (inputClanStars.getEditText() != null) {
        // Locale.US keeps the digits and decimal separator the same whatever the device language.
        inputClanStars.getEditText().setText(String.format(Locale.US, "%d", war.getClanStars()));
      }
      if (inputClanDestruction.getEditText() != null) {
        // Two decimals are shown, e.g. 87.5 becomes "87.50".
        inputClanDestruction.getEditText().setText(String.format(Locale.US, "%.2f", war.getClanDestructionPercentage()));
      }
      {
        // The duration value is split into hours, minutes and seconds. For example, 3725 gives a
        // remainder of 5, then 62 after dividing by 60, so 1 hour and 62 % 60 = 2 minutes, shown
        // as "1:02:05".
        int seconds = 60;
        int minutes = war.getClanDuration();
        int secondsLeft = minutes % seconds;
        minutes /= seconds;
        int hoursLeft = minutes / seconds;
        minutes = minutes % seconds;

        if (inputClanDuration.getEditText() != null) {
          inputClanDuration.getEditText().setText(
            String.format(Locale.US, "%d:%02d:%02d", hoursLeft, minutes, secondsLeft));
        }
      }

      if (inputOpponentStars.getEditText() != null) {
        inputOpponentStars.getEditText().setText(String.format(Locale.US, "%d", war.getOpponentStars()));
      }
      if (inputOpponentDestruction.getEditText() != null) {
        inputOpponentDestruction.getEditText().setText(String.format(Locale.US, "%.2f", war.getOpponentDestructionPercentage()));
      }
      {
        // Same split as the clan side, applied to the opponent's duration.
        int seconds = 60;
        int minutes = war.getOpponentDuration();
        int secondsLeft = minutes % seconds;
        minutes /= seconds;
        int hoursLeft = minutes / seconds;
        minutes = minutes % seconds;

        if (inputOpponentDuration.getEditText() != null) {
          inputOpponentDuration.getEditText().setText(
            String.format(Locale.US, "%d:%02d:%02d", hoursLeft, minutes, secondsLeft));
        }
      }

      // The lambda captures the war and all six input layouts, so the fragment reads the edited
      // values only when Save is pressed.
      DialogInterface.OnClickListener saveListener =
        (dialog, which) -> fragment.updateWarFromInputs(
          war, inputClanStars, inputClanDestruction, inputClanDuration,
          inputOpponentStars, inputOpponentDestruction, inputOpponentDuration,
          dialog, which);
      builder.setPositiveButton("Save", saveListener);
      // Cancel gets a shared stateless listener; the dialog button closes the dialog itself.
      DialogInterface.OnClickListener cancelListener = MatchDetailsOkListener.INSTANCE;
      builder.setNegativeButton("Cancel", cancelListener);
      DialogInterface.OnClickListener deleteListener = (dialog, which) -> {
        fragment.confirmDeleteWar(war, dialog, which);
      };
      // The neutral button does not delete directly; it passes the war to confirmDeleteWar.
      builder.setNeutralButton("Delete", deleteListener);
      builder.setView(content);
      builder.show();
    } else if (item.getViewType() == MatchDetailsItem.TYPE_SCHEDULED_WAR) {
      ScheduledWar war = (ScheduledWar) item.getValue();
      // The start time is kept before the dialog opens and passed with the war to
      // updateScheduledWarTime on Save.
      Date oldTime = war.getStartTime();
      AlertDialog.Builder builder = new AlertDialog.Builder(
        fragment.requireContext(), R.style.AlertDialogTheme);
      String title = war.getClanName() + " vs " + war.getOpponentName();
      builder.setTitle(title);
      LayoutInflater inflater = LayoutInflater.from(
        fragment.requireContext());
      ViewGroup container = null;
      View content = inflater.inflate(R.layout.alert_dialog_edit_scheduled_bracket_war, container);

      // Long clicks are turned off so the field is only changed through the click listener below,
      // which gets the dialog content and the war.
      content.findViewById(R.id.edit_text_start).setLongClickable(false);
      content.findViewById(R.id.edit_text_start).setOnClickListener(
        new MatchEditStartDateClickListener(fragment, content, war));
      ((TextInputEditText) content.findViewById(R.id.edit_text_start)).setText(
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(
          war.getStartTime()));

      DialogInterface.OnClickListener saveClickListener =
        (dialog, which) -> fragment.updateScheduledWarTime(war, oldTime, dialog, which);
      builder.setPositiveButton("Save", saveClickListener);
      DialogInterface.OnClickListener cancelClickListener =
        MatchDetailsScheduledWarCancelListener.INSTANCE;
      builder.setNegativeButton("Cancel", cancelClickListener);
      DialogInterface.OnClickListener deleteClickListener =
        (dialog, which) -> fragment.confirmDeleteScheduledWar(war, dialog, which);
      builder.setNeutralButton("Delete", deleteClickListener);
      builder.setView(content);
      builder.show();
    }
  }
}
