/*
 * Records the outcome of one war between a clan and its opponent as a serializable value object.
 * Each side has a mirrored set of badge, name, tag, stars, destruction percentage and duration,
 * and both share one end time. The class has only the implicit no-argument constructor, so a new
 * instance holds zeros and nulls until the setters fill it. Nothing compares or validates the two
 * sides.
 */
package de.garsalio.clashbrackets.data.tournaments;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is a primitive, a String or a Date, so Java serialization can write the whole object
 * without extra handling.
 */
public class War implements Serializable {
    private String clanBadge;
    /**
     * Held as a double, so fractional percentages survive, while stars and durations are whole
     * ints.
     */
    private double clanDestructionPercentage;
    private int clanDuration;
    private String clanName;
    private int clanStars;
    private String clanTag;
    /**
     * A single end time covers both sides, unlike the per-side fields around it.
     */
    private Date endTime;
    /**
     * Opponent fields mirror the clan fields one for one, so adding a property to one side leaves
     * the pair uneven unless the other side gets it too.
     */
    private String opponentBadge;
    private double opponentDestructionPercentage;
    private int opponentDuration;
    private String opponentName;
    private int opponentStars;
    private String opponentTag;

    public String getClanBadge() {
        return clanBadge;
    }

    public double getClanDestructionPercentage() {
        return clanDestructionPercentage;
    }

    public int getClanDuration() {
        return clanDuration;
    }

    public String getClanName() {
        return clanName;
    }

    public int getClanStars() {
        return clanStars;
    }

    public String getClanTag() {
        return clanTag;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getOpponentBadge() {
        return opponentBadge;
    }

    public double getOpponentDestructionPercentage() {
        return opponentDestructionPercentage;
    }

    public int getOpponentDuration() {
        return opponentDuration;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public int getOpponentStars() {
        return opponentStars;
    }

    public String getOpponentTag() {
        return opponentTag;
    }

    public void setClanBadge(String clanBadge) {
        this.clanBadge = clanBadge;
    }

    public void setClanDestructionPercentage(double clanDestructionPercentage) {
        this.clanDestructionPercentage = clanDestructionPercentage;
    }

    public void setClanDuration(int clanDuration) {
        this.clanDuration = clanDuration;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public void setClanStars(int clanStars) {
        this.clanStars = clanStars;
    }

    public void setClanTag(String clanTag) {
        this.clanTag = clanTag;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setOpponentBadge(String opponentBadge) {
        this.opponentBadge = opponentBadge;
    }

    public void setOpponentDestructionPercentage(double opponentDestructionPercentage) {
        this.opponentDestructionPercentage = opponentDestructionPercentage;
    }

    public void setOpponentDuration(int opponentDuration) {
        this.opponentDuration = opponentDuration;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOpponentStars(int opponentStars) {
        this.opponentStars = opponentStars;
    }

    public void setOpponentTag(String opponentTag) {
        this.opponentTag = opponentTag;
    }
}
