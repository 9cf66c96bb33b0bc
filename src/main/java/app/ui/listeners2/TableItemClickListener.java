/*
 * Opens an edit dialog for a tapped row of a team's table details, chosen by the row's view type.
 * A played war gets a form prefilled with both sides' stars, destruction and duration; Save passes
 * the layouts to updateWar and Delete passes the war to deleteWar. A scheduled war gets an
 * opponent dropdown built from the other teams and a start field driven by a picker chain; Save is
 * handled by SaveScheduledWarClickListener and Delete by deleteScheduledWar. Rows of any other
 * type are ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.TableDetailsAdapter;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.TableDetailsItem;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.War;
import de.garsalio.clashbrackets.views.TableDetailsFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TableItemClickListener implements TableDetailsAdapter.OnItemClickListener {
    public final TableDetailsFragment fragment;
    /**
     * All teams of the table; the opponent list is rebuilt from it each time a scheduled war is
     * opened.
     */
    public final List teams;
    /**
     * The team whose details are shown; it is dropped from its own opponent list by tag.
     */
    public final TableTeamResult team;

    @Override
    public final void onItemClick(TableDetailsItem tableDetailsItem) {
        TableDetailsFragment fragment = this.fragment;
        List teams = this.teams;
        TableTeamResult team = this.team;
        if (tableDetailsItem.getViewType() == TableDetailsItem.TYPE_WAR_RESULT) {
            // Played war: edit or delete its result
            War war = (War) tableDetailsItem.getValue();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
            String title = war.getClanName() + " vs " + war.getOpponentName();
            builder.setTitle(title);
            View dialogView = View.inflate(fragment.requireContext(), R.layout.alert_dialog_edit_war, null);
            TextInputLayout clanStarsLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_clan_stars);
            TextInputLayout clanDestructionLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_clan_destruction);
            TextInputLayout clanDurationLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_clan_duration);
            TextInputLayout opponentStarsLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_opponent_stars);
            TextInputLayout opponentDestructionLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_opponent_destruction);
            TextInputLayout opponentDurationLayout = (TextInputLayout) dialogView.findViewById(R.id.text_input_opponent_duration);
            // A field is filled only when its layout has an EditText attached; otherwise that
            // field stays blank and no error is raised.
            if (clanStarsLayout.getEditText() != null) {
                clanStarsLayout.getEditText().setText(String.format(Locale.US, "%d", war.getClanStars()));
            }
            if (clanDestructionLayout.getEditText() != null) {
                // Locale.US fixes the decimal point regardless of device settings, so a
                // destruction of 87.5 is shown as "87.50".
                clanDestructionLayout.getEditText()
                        .setText(String.format(Locale.US, "%.2f", war.getClanDestructionPercentage()));
            }
            // Durations are stored in seconds and shown as h:mm:ss
            int clanDuration = war.getClanDuration();
            // Example: 3725 seconds gives 62 total minutes and 5 seconds, then 1 hour and 2
            // minutes, shown as "1:02:05". Hours do not wrap, so 90000 seconds shows as
            // "25:00:00".
            int clanTotalMinutes = clanDuration / 60;
            int clanSeconds = clanDuration % 60;
            int clanHours = clanTotalMinutes / 60;
            int clanMinutes = clanTotalMinutes % 60;
            if (clanDurationLayout.getEditText() != null) {
                clanDurationLayout.getEditText()
                        .setText(String.format(Locale.US, "%d:%02d:%02d", clanHours, clanMinutes, clanSeconds));
            }
            if (opponentStarsLayout.getEditText() != null) {
                opponentStarsLayout.getEditText().setText(String.format(Locale.US, "%d", war.getOpponentStars()));
            }
            if (opponentDestructionLayout.getEditText() != null) {
                opponentDestructionLayout.getEditText()
                        .setText(String.format(Locale.US, "%.2f", war.getOpponentDestructionPercentage()));
            }
            // The opponent's duration goes through the same split into hours, minutes and seconds
            // as the clan's.
            int opponentDuration = war.getOpponentDuration();
            int opponentTotalMinutes = opponentDuration / 60;
            int opponentSeconds = opponentDuration % 60;
            int opponentHours = opponentTotalMinutes / 60;
            int opponentMinutes = opponentTotalMinutes % 60;
            if (opponentDurationLayout.getEditText() != null) {
                opponentDurationLayout.getEditText()
                        .setText(String.format(Locale.US, "%d:%02d:%02d", opponentHours, opponentMinutes, opponentSeconds));
            }
            // Only the layouts are captured, so updateWar reads whatever values the user has typed
            // by the time Save is pressed.
            DialogInterface.OnClickListener saveListener = (dialog, which) -> fragment.updateWar(war, clanStarsLayout,
                    clanDestructionLayout, clanDurationLayout, opponentStarsLayout, opponentDestructionLayout,
                    opponentDurationLayout, dialog, which);
            builder.setPositiveButton("Save", saveListener);
            builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
            DialogInterface.OnClickListener deleteListener = (dialog, which) -> fragment.deleteWar(war, dialog, which);
            builder.setNeutralButton("Delete", deleteListener);
            builder.setView(dialogView);
            builder.show();
        } else if (tableDetailsItem.getViewType() == TableDetailsItem.TYPE_SCHEDULED_WAR) {
            // Scheduled war: change opponent and start time or delete it
            ScheduledWar scheduledWar = (ScheduledWar) tableDetailsItem.getValue();
            // Captured before any editing, this Date keeps the start time the war had when the
            // dialog opened, even if a new Date is later set on the war through the start field.
            Date startTime = scheduledWar.getStartTime();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme);
            String title = scheduledWar.getClanName() + " vs " + scheduledWar.getOpponentName();
            builder.setTitle(title);
            View dialogView = View.inflate(fragment.requireContext(), R.layout.alert_dialog_schedule_table_war, null);
            List<String> opponentLabels = new ArrayList<>();
            List<String> opponentTags = new ArrayList<>();
            // As in the add dialog, labels and tags are built in parallel and the shown team is
            // excluded by tag.
            for (TableTeamResult result : (List<TableTeamResult>) teams) {
                if (!result.getTag().equals(team.getTag())) {
                    opponentLabels.add(result.getName() + " | " + result.getTag());
                    opponentTags.add(result.getTag());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(fragment.requireContext(), R.layout.dropdown_menu_popup_item, opponentLabels);
            AutoCompleteTextView opponentDropdown = (AutoCompleteTextView) dialogView.findViewById(R.id.dropdown_opponent);
            opponentDropdown.setAdapter(adapter);
            // The war's opponent tag must be among the listed teams; otherwise indexOf returns -1
            // and get throws. Passing false to setText fills the text without filtering the
            // dropdown.
            opponentDropdown.setText(opponentLabels.get(opponentTags.indexOf(scheduledWar.getOpponentTag())), false);
            // With long clicks off, the field offers no text selection or paste, so the start time
            // changes only through the click-driven picker.
            dialogView.findViewById(R.id.edit_text_start).setLongClickable(false);
            dialogView.findViewById(R.id.edit_text_start).setOnClickListener(new ScheduledWarStartClickListener(fragment, dialogView, scheduledWar));
            ((TextInputEditText) dialogView.findViewById(R.id.edit_text_start))
                    .setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(scheduledWar.getStartTime()));
            // Save receives the parallel lists, the dropdown, the team list and the start time
            // captured when the dialog opened.
            SaveScheduledWarClickListener saveListener = new SaveScheduledWarClickListener(fragment, scheduledWar,
                    opponentTags, opponentLabels, opponentDropdown, teams, startTime);
            builder.setPositiveButton("Save", saveListener);
            builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
            DialogInterface.OnClickListener deleteListener = (dialog, which) -> fragment.deleteScheduledWar(scheduledWar, dialog, which);
            builder.setNeutralButton("Delete", deleteListener);
            builder.setView(dialogView);
            builder.show();
        }
    }

    public TableItemClickListener(TableDetailsFragment tableDetailsFragment, List list, TableTeamResult tableTeamResult) {
        this.fragment = tableDetailsFragment;
        this.teams = list;
        this.team = tableTeamResult;
    }
}
