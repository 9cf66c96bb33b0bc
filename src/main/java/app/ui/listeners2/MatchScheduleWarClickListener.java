/*
 * Opens a "Schedule war" dialog for a match. A new ScheduledWar is filled with the first team as
 * clan and the second as opponent. It is then shared with the start-date picker listener and with
 * the Save callback, which passes it and the dialog view to MatchDetailsFragment.saveScheduledWar.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

public final class MatchScheduleWarClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final Match match;

    public MatchScheduleWarClickListener(MatchDetailsFragment matchDetailsFragment, Match match2) {
        this.fragment = matchDetailsFragment;
        this.match = match2;
    }

    @Override
    public final void onClick(View view) {
        ScheduledWar scheduledWar = new ScheduledWar();
        AlertDialog.Builder aVar = new AlertDialog.Builder(this.fragment.requireContext());
        aVar.setTitle("Schedule war");
        View inflate = View.inflate(this.fragment.requireContext(), R.layout.alert_dialog_schedule_bracket_war, null);
        // Not long-clickable, so the start date is set by tapping, which opens the picker, rather
        // than through the text selection menu.
        inflate.findViewById(R.id.edit_text_start).setLongClickable(false);
        // Tag, name and badge are copied from the match teams now, so the war already names both
        // sides when Save runs.
        scheduledWar.setClanTag(this.match.getFirstTeam().getTag());
        scheduledWar.setClanName(this.match.getFirstTeam().getName());
        scheduledWar.setClanBadge(this.match.getFirstTeam().getBadge());
        scheduledWar.setOpponentTag(this.match.getSecondTeam().getTag());
        scheduledWar.setOpponentName(this.match.getSecondTeam().getName());
        scheduledWar.setOpponentBadge(this.match.getSecondTeam().getBadge());
        // The picker gets this dialog view and war, the same pair that Save later receives.
        inflate.findViewById(R.id.edit_text_start).setOnClickListener(new MatchScheduleStartDateClickListener(this.fragment, inflate, scheduledWar));
        MatchDetailsFragment matchDetailsFragment = this.fragment;
        DialogInterface.OnClickListener saveListener = (dialogInterface, which) -> matchDetailsFragment.saveScheduledWar(scheduledWar, inflate, dialogInterface, which);
        aVar.setPositiveButton("Save", saveListener);
        DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
        aVar.setNegativeButton("Cancel", dismissClickListener);
        aVar.setView(inflate);
        aVar.show();
    }
}
