/*
 * Orders scheduled wars from earliest to latest start time, through one shared stateless instance.
 */
package app.ui.listeners2;

import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;

import java.util.Comparator;

public final class StartTimeComparator implements Comparator<ScheduledWar> {

  public static final StartTimeComparator instance = new StartTimeComparator();

  @Override
  public final int compare(ScheduledWar scheduledWar1, ScheduledWar scheduledWar2) {
    // Compares epoch milliseconds. A war with a null start time makes getTime throw a
    // NullPointerException.
    return Long.compare(
      scheduledWar1.getStartTime().getTime(),
      scheduledWar2.getStartTime().getTime() );
  }
}
