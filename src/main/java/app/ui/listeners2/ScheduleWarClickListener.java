/*
 * Opens a dialog for scheduling a war between the two teams of a bracket match. Each click fills a
 * new ScheduledWar with the tag, name and badge of the first team as clan and of the second team
 * as opponent. The start-date field gets a MatchStartDateClickListener sharing that war. Save
 * hands the war and the dialog view to saveScheduledWarFromDialog.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.views.MatchDetailsFragment;

import java.util.Objects;

public final class ScheduleWarClickListener implements View.OnClickListener {
    public final MatchDetailsFragment fragment;
    public final Match match;

    @Override
    public final void onClick(View v) {
        MatchDetailsFragment fragment2 = this.fragment;
        Match bracketMatch = this.match;
        Objects.requireNonNull(fragment2);
        ScheduledWar war = new ScheduledWar();
        AlertDialog.Builder aVar = new AlertDialog.Builder(fragment2.requireContext());
        aVar.setTitle("Schedule war");
        View view = View.inflate(fragment2.requireContext(), R.layout.alert_dialog_schedule_bracket_war, null);
        // Long clicks on the start field are disabled. Interaction goes through the click listener
        // attached below.
        view.findViewById(R.id.edit_text_start).setLongClickable(false);
        // Both teams must be present on the match. A null from getFirstTeam or getSecondTeam
        // throws here, before the dialog is shown.
        war.setClanTag(bracketMatch.getFirstTeam().getTag());
        war.setClanName(bracketMatch.getFirstTeam().getName());
        war.setClanBadge(bracketMatch.getFirstTeam().getBadge());
        war.setOpponentTag(bracketMatch.getSecondTeam().getTag());
        war.setOpponentName(bracketMatch.getSecondTeam().getName());
        war.setOpponentBadge(bracketMatch.getSecondTeam().getBadge());
        view.findViewById(R.id.edit_text_start).setOnClickListener(new MatchStartDateClickListener(fragment2, view, war));
        DialogInterface.OnClickListener warSave = (dialog, which) -> fragment2.saveScheduledWarFromDialog(war, view, dialog, which);
        aVar.setPositiveButton("Save", warSave);
        MatchDetailsNoOpClickListener noop = MatchDetailsNoOpClickListener.INSTANCE;
        aVar.setNegativeButton("Cancel", noop);
        aVar.setView(view);
        aVar.show();
    }

    public ScheduleWarClickListener(MatchDetailsFragment fragment, Match match) {
        this.fragment = fragment;
        this.match = match;
    }
}
