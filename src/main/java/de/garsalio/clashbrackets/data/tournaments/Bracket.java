/*
 * Plain data holder for one bracket stage: a title, a list of rounds, an active flag, and settings
 * for scheduled-only play, a time frame and a time tie-breaker. It carries no logic of its own.
 * The implicit no-argument constructor together with getter and setter pairs lets Firestore map it
 * in both directions.
 */
package de.garsalio.clashbrackets.data.tournaments;

import java.util.List;

public class Bracket {

    private boolean active;

    /**
     * setRounds stores the given list reference itself, so later changes to that list show through
     * getRounds.
     */
    private List<TournamentRound> rounds;
    private boolean scheduledOnly;
    /**
     * The time-frame bounds are plain ints that this class neither validates nor compares, so a
     * start after the end is stored as given.
     */
    private int timeFrameEnd;
    private int timeFrameStart;
    private boolean timeTieBreaker;
    private String title;

    public List<TournamentRound> getRounds() {
        return rounds;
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

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRounds(List<TournamentRound> rounds) {
        this.rounds = rounds;
    }

    public void setScheduledOnly(boolean scheduledOnly) {
        this.scheduledOnly = scheduledOnly;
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
}
