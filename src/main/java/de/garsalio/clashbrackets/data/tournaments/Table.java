/*
 * Data holder for one league-table stage. It holds a title, team results, an active flag, and
 * settings for scheduled-only play, a time frame, a time tie-breaker, bonus stars and points. It
 * carries no logic of its own. The implicit no-argument constructor with getter and setter pairs
 * lets Firestore map it.
 */
package de.garsalio.clashbrackets.data.tournaments;

import java.util.List;

public class Table {
    private boolean active;
    private boolean scheduledOnly;
    private List<TableTeamResult> teams;
    private int timeFrameEnd;
    private int timeFrameStart;
    /**
     * TableTeamResult's getWins, getTies, getLosses and getStars take a boolean tie-breaker or
     * bonus-star argument; this class only stores the flags and passes them nowhere itself.
     */
    private boolean timeTieBreaker;
    private String title;
    private boolean withBonusStars;
    private boolean withPoints;

    public List<TableTeamResult> getTeams() {
        return teams;
    }

    public int getTimeFrameEnd() {
        return timeFrameEnd;
    }

    public int getTimeFrameStart() {
        return timeFrameStart;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isScheduledOnly() {
        return scheduledOnly;
    }

    public boolean isTimeTieBreaker() {
        return timeTieBreaker;
    }

    public boolean isWithBonusStars() {
        return withBonusStars;
    }

    public boolean isWithPoints() {
        return withPoints;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setScheduledOnly(boolean scheduledOnly) {
        this.scheduledOnly = scheduledOnly;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setTeams(List<TableTeamResult> teams) {
        this.teams = teams;
    }

    public void setTimeFrameEnd(int timeFrameEnd) {
        this.timeFrameEnd = timeFrameEnd;
    }

    public void setTimeFrameStart(int timeFrameStart) {
        this.timeFrameStart = timeFrameStart;
    }

    public void setTimeTieBreaker(boolean timeTieBreaker) {
        this.timeTieBreaker = timeTieBreaker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWithBonusStars(boolean withBonusStars) {
        this.withBonusStars = withBonusStars;
    }

    public void setWithPoints(boolean withPoints) {
        this.withPoints = withPoints;
    }
}
