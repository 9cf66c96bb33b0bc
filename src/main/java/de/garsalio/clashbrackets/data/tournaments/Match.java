/*
 * A pairing of two team results, the wars played between them and the wars scheduled for the
 * match. The clan and opponent totals are recomputed on every call by summing per-war values from
 * the wars list. They are marked @Exclude so Firestore does not store them, and height is excluded
 * the same way. The no-argument constructor serves Firestore mapping, and the two-team constructor
 * starts with empty lists and updated set to true.
 */
package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.Exclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Match implements Serializable {

    private BracketTeamResult firstTeam;
    private BracketTeamResult secondTeam;
    private List<War> wars;
    private List<ScheduledWar> scheduledWars;
    private boolean updated;
    private int height;

    /**
     * This is the only place that sets updated; the class has no setter for it.
     */
    public Match(BracketTeamResult firstTeam, BracketTeamResult secondTeam) {
        this.firstTeam = firstTeam;
        this.secondTeam = secondTeam;
        this.wars = new ArrayList<>();
        this.scheduledWars = new ArrayList<>();
        updated = true;
    }

    public Match() {
        //Firebase
    }

    /**
     * Two matches are equal when both teams are equal in the same positions; wars, schedule and
     * height are ignored, and swapping the first and second team makes the matches unequal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Match)) return false;
        Match match = (Match) obj;
        return firstTeam.equals(match.getFirstTeam()) && secondTeam.equals(match.getSecondTeam());
    }

    /**
     * Returns a total, not an average: two wars at 95.5 and 100.0 give 195.5.
     */
    @Exclude
    public double getClanDestructionPercentage() {
        double clanDestructionPercentage = 0;
        for (War war : wars) {
            clanDestructionPercentage += war.getClanDestructionPercentage();
        }
        return clanDestructionPercentage;
    }

    @Exclude
    public int getClanDuration() {
        // Sums war durations; an empty wars list gives 0 here and in every other total.
        int clanDuration = 0;
        for (War war : wars) {
            clanDuration += war.getClanDuration();
        }
        return clanDuration;
    }

    @Exclude
    public int getClanStars() {
        int clanStars = 0;
        for (War war : wars) {
            clanStars += war.getClanStars();
        }
        return clanStars;
    }

    public BracketTeamResult getFirstTeam() {
        return firstTeam;
    }

    /**
     * Height is excluded from Firestore mapping and changes only through setHeight.
     */
    @Exclude
    public int getHeight() {
        return height;
    }

    /**
     * Summed as a double, like the clan total above.
     */
    @Exclude
    public double getOpponentDestructionPercentage() {
        double opponentDestructionPercentage = 0;
        for (War war : wars) {
            opponentDestructionPercentage += war.getOpponentDestructionPercentage();
        }
        return opponentDestructionPercentage;
    }

    @Exclude
    public int getOpponentDuration() {
        int opponentDuration = 0;
        for (War war : wars) {
            opponentDuration += war.getOpponentDuration();
        }
        return opponentDuration;
    }

    @Exclude
    public int getOpponentStars() {
        int opponentStars = 0;
        for (War war : wars) {
            opponentStars += war.getOpponentStars();
        }
        return opponentStars;
    }

    public List<ScheduledWar> getScheduledWars() {
        return scheduledWars;
    }

    public BracketTeamResult getSecondTeam() {
        return secondTeam;
    }

    public List<War> getWars() {
        return wars;
    }

    public boolean isUpdated() {
        return updated;
    }

    /**
     * Replaces the list rather than clearing it, so a list fetched earlier from getWars keeps its
     * old wars.
     */
    public void resetWars() {
        wars = new ArrayList<>();
    }

    public void setHeight(int height) {
        this.height = height;
    }


}
