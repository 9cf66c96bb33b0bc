/*
 * Opens a dialog for scheduling a war for a match when its button is clicked. Each click creates a
 * new war, filled with the match's first team as clan and second team as opponent. That war is
 * handed to both the start field's click listener and the Save callback, so both act on the same
 * object. Cancel uses a shared listener.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

public final class MatchScheduleWarFabClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final Match match;

    public MatchScheduleWarFabClickListener(MatchDetailsFragment fragment, Match match) {
        this.fragment = fragment;
        this.match = match;
    }

    @Override
    public final void onClick(View view) {
        ScheduledWar war = new ScheduledWar();
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Schedule war");
        View dialogView = View.inflate(fragment.requireContext(), R.layout.alert_dialog_schedule_bracket_war, null);
        // Long-press is turned off on the start field, so it reacts only to plain clicks.
        dialogView.findViewById(R.id.edit_text_start).setLongClickable(false);
        // Prefill the war with both teams of the match
        war.setClanTag(match.getFirstTeam().getTag());
        war.setClanName(match.getFirstTeam().getName());
        war.setClanBadge(match.getFirstTeam().getBadge());
        war.setOpponentTag(match.getSecondTeam().getTag());
        war.setOpponentName(match.getSecondTeam().getName());
        war.setOpponentBadge(match.getSecondTeam().getBadge());
        dialogView.findViewById(R.id.edit_text_start).setOnClickListener(new ScheduleWarStartClickListener(fragment, dialogView, war));
        // Save forwards the war, the dialog view, the dialog and the pressed button id to the
        // fragment, which handles them.
        DialogInterface.OnClickListener listener = (dialog, which) -> fragment.onSaveScheduledWar(war, dialogView, dialog, which);
        builder.setPositiveButton("Save", listener);
        builder.setNegativeButton("Cancel", WarDialogCancelListener.instance);
        builder.setView(dialogView);
        builder.show();
    }
}
