/*
 * Builds the schedule list whenever new tournament data arrives. Scheduled wars are gathered from
 * every bracket match and every table team, mirrored duplicates from tables are dropped, and the
 * wars are sorted by start time. A date header is placed before each new calendar day. Logos from
 * the tournament replace the badges, and the result goes to a new adapter on the schedule
 * RecyclerView. A no-entries layout is shown when there are no wars.
 */
package app.ui.listeners2;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.garsalio.clashbrackets.R;
import de.garsalio.clashbrackets.adapters.ScheduleAdapter;
import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduleItem;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentRound;
import de.garsalio.clashbrackets.views.ScheduleFragment;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class ScheduleDataCallback implements Observer {

  public final ScheduleFragment fragment;
  public final View view;

  public ScheduleDataCallback(ScheduleFragment scheduleFragment, View view) {
    this.fragment = scheduleFragment;
    this.view = view;
  }

  @Override
  public final void onChanged(Object data) {
    ScheduleFragment fragment = this.fragment;
    View view = this.view;
    Tournament tournament = (Tournament) data;
    Objects.requireNonNull(fragment);
    // A null tournament leaves the list and the no-entries layout unchanged.
    if (tournament != null) {
      ArrayList<ScheduledWar> wars = new ArrayList<>();

      // Bracket wars are taken in full, with no duplicate check.
      for (Bracket bracket : tournament.getBrackets()) {
        for (TournamentRound round : bracket.getRounds()) {
          for (Match match : round.getMatches()) {
            wars.addAll(match.getScheduledWars());
          }
        }
      }

      // A table war can be listed under both teams with clan and opponent reversed.
      for (Table table : tournament.getTables()) {
        for (TableTeamResult teamResult : table.getTeams()) {
          for (ScheduledWar war : teamResult.getScheduledWars()) {
            // switch tags to prevent duplicates
            ScheduledWar copy = new ScheduledWar();
            copy.setClanTag(war.getOpponentTag());
            copy.setClanName(war.getOpponentName());
            copy.setClanBadge(war.getOpponentBadge());
            copy.setOpponentTag(war.getClanTag());
            copy.setOpponentName(war.getClanName());
            copy.setOpponentBadge(war.getClanBadge());
            copy.setStartTime(war.getStartTime());

            // The test relies on ScheduledWar.equals. It only asks whether the reversed form is
            // already present, so the first form seen is kept and the mirror from the other team
            // is skipped.
            if (!wars.contains(copy)) {
              wars.add(war);
            }
          }
        }
      }

      // Sorted by start time before the headers are built, since a header is added only when the
      // day changes from the previous war.
      Collections.sort(wars, StartTimeComparator.instance);

      ArrayList<ScheduleItem<?>> scheduleItems = new ArrayList<>();
      Map<String, String> logos = tournament.getLogos();
      Calendar cal1 = Calendar.getInstance();
      Calendar cal2 = Calendar.getInstance();

      for (ScheduledWar war : wars) {
        // The first war always gets a header, and cal2 is set to its time for the comparison with
        // the next war.
        if (scheduleItems.isEmpty()) {
          scheduleItems.add(new ScheduleItem(
            DateFormat.getDateInstance().format(war.getStartTime()),
            0));
          cal2.setTime(war.getStartTime());
        } else {
          // cal1 takes the previous war's time before cal2 moves on to the current one.
          cal1.setTime(cal2.getTime());
          cal2.setTime(war.getStartTime());
          // A new header appears whenever the day, month or year differs from the previous war,
          // e.g. 23:30 followed by 00:15 the next day.
          if ((cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) ||
            (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) ||
            (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR))) {
            scheduleItems.add(new ScheduleItem(
              DateFormat.getDateInstance().format(war.getStartTime()),
              0));
          }
        }
        // A badge is replaced only when the tournament's logo map has an entry for that tag;
        // otherwise the war's own badge is kept.
        if (logos.get(war.getClanTag()) != null) {
          war.setClanBadge(logos.get(war.getClanTag()));
        }
        if (logos.get(war.getOpponentTag()) != null) {
          war.setOpponentBadge(logos.get(war.getOpponentTag()));
        }
        // Header items use view type 0 and war items use view type 1, both passed to
        // ScheduleAdapter.
        scheduleItems.add(new ScheduleItem(war, 1));
      }

      RecyclerView recyclerView = view.findViewById(R.id.recycler_view_schedule);
      recyclerView.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
      recyclerView.setAdapter(
        new ScheduleAdapter(scheduleItems, fragment.requireContext()));

      // The check uses the war count, not the item count, which is the same test because headers
      // exist only when there are wars.
      if (wars.isEmpty()) {
        view.findViewById(R.id.linear_layout_no_entries).setVisibility(View.VISIBLE);
      } else {
        view.findViewById(R.id.linear_layout_no_entries).setVisibility(View.GONE);
      }
    }
  }
}
