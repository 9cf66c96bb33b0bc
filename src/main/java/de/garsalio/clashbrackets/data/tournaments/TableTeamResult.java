/*
 * One team's entry in a league table: its identity, its points, the wars it has played and the
 * wars scheduled for it. Wins, ties, losses, stars, destruction and duration are recomputed from
 * the wars list on every call and marked @Exclude so Firestore does not store them. A war is
 * decided first on stars, then on destruction percentage, then on the shorter duration when a
 * tie-breaker applies.
 */
package de.garsalio.clashbrackets.data.tournaments;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.List;

public class TableTeamResult {
    private String tag;
    private String name;
    private String badge;

    private List<War> wars;
    private List<ScheduledWar> scheduledWars;
    private boolean updated;

    private int points;

    /**
     * Points start at 0 and updated at true, and both war lists start empty here, unlike after the
     * no-argument constructor.
     */
    public TableTeamResult(String tag, String name, String badge) {
        this.tag = tag;
        this.name = name;
        this.badge = badge;
        this.wars = new ArrayList<>();
        this.scheduledWars = new ArrayList<>();
        updated = true;
        points = 0;
    }

    public TableTeamResult() {
        //Firebase
    }


    public String getBadge() {
        return badge;
    }

    /**
     * Sums the clan's destruction over all wars: 90.5 and 80.0 give 170.5.
     */
    @Exclude
    public double getDestructionPercentage() {
        double totalDestruction = 0;
        for (War war : wars) {
            totalDestruction += war.getClanDestructionPercentage();
        }
        return totalDestruction;
    }

    @Exclude
    public int getDuration() {
        int totalDuration = 0;
        for (War war : wars) {
            totalDuration += war.getClanDuration();
        }
        return totalDuration;
    }

    /**
     * Mirrors getWins with the comparisons reversed; without the tie-breaker, a war equal in stars
     * and destruction is never a loss, whatever the durations.
     */
    @Exclude
    public int getLosses(boolean tieBreaker) {
        int losses = 0;
        for (War war : wars) {
            if (war.getClanStars() < war.getOpponentStars() || (war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() < war.getOpponentDestructionPercentage()) || (tieBreaker && war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() == war.getOpponentDestructionPercentage() && war.getClanDuration() > war.getOpponentDuration())) {
                losses++;
            }
        }
        return losses;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public List<ScheduledWar> getScheduledWars() {
        return scheduledWars;
    }

    /**
     * Adds 10 per war won, with duration always used as the last decider regardless of any
     * tie-breaker setting. Example: wars of 25, 28 and 20 stars, two of them won, give 73 plus 20
     * = 93 with bonus and 73 without.
     */
    @Exclude
    public int getStars(boolean bonusStars) {
        int totalStars = 0;
        for (War war : wars) {
            totalStars += war.getClanStars();
            if (bonusStars && (war.getClanStars() > war.getOpponentStars() || (war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() > war.getOpponentDestructionPercentage()) || (war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() == war.getOpponentDestructionPercentage() && war.getClanDuration() < war.getOpponentDuration()))) {
                totalStars += 10;
            }
        }
        return totalStars;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Example with equal stars and destruction and durations of 1200 against 1300: with the
     * tie-breaker this counts as a win and not a tie, and without it as a tie. Called with the
     * same flag, getWins, getTies and getLosses use matching rules, so with ordinary numbers each
     * war is counted exactly once.
     */
    @Exclude
    public int getTies(boolean tieBreaker) {
        int ties = 0;
        for (War war : wars) {
            if (war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() == war.getOpponentDestructionPercentage() && (war.getClanDuration() == war.getOpponentDuration() || !tieBreaker)) {
                ties++;
            }
        }
        return ties;
    }

    public List<War> getWars() {
        return wars;
    }

    /**
     * A win needs more stars, or equal stars and higher destruction, or, only with the
     * tie-breaker, equal stars and destruction and a lower duration.
     */
    @Exclude
    public int getWins(boolean tieBreaker) {
        int wins = 0;
        for (War war : wars) {
            if (war.getClanStars() > war.getOpponentStars() || (war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() > war.getOpponentDestructionPercentage()) || (tieBreaker && war.getClanStars() == war.getOpponentStars() && war.getClanDestructionPercentage() == war.getOpponentDestructionPercentage() && war.getClanDuration() < war.getOpponentDuration())) {
                wins++;
            }
        }
        return wins;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
