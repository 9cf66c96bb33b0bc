/*
 * Immutable summary of one match from both sides. For the clan and for the opponent it holds the
 * tag, name, badge, points, stars, destruction, duration and winner flag. Every value is fixed at
 * construction and read through getters.
 */
package de.garsalio.clashbrackets.data.tournaments;

public class MatchDetailsStats {

    private final String opponentTag;
    private final String opponentName;
    private final String opponentBadge;
    private final int opponentPoints;
    private final int opponentStars;
    private final double opponentDestruction;
    private final int opponentDuration;
    private final boolean opponentWinner;
    private final String clanTag;
    private final String clanName;
    private final String clanBadge;
    private final int clanPoints;
    private final int clanStars;
    private final double clanDestruction;
    private final int clanDuration;
    private final boolean clanWinner;

    /**
     * Takes sixteen positional parameters: all clan values first, then all opponent values in the
     * same order, which differs from the field declaration order. Many share a type, so swapped
     * arguments compile without error.
     */
    public MatchDetailsStats(String clanTag, String clanName, String clanBadge, int clanPoints, int clanStars, double clanDestruction, int clanDuration, boolean clanWinner, String opponentTag, String opponentName, String opponentBadge, int opponentPoints, int opponentStars, double opponentDestruction, int opponentDuration, boolean opponentWinner) {
        this.clanTag = clanTag;
        this.clanName = clanName;
        this.clanBadge = clanBadge;
        this.clanPoints = clanPoints;
        this.clanStars = clanStars;
        this.clanDestruction = clanDestruction;
        this.clanDuration = clanDuration;
        this.clanWinner = clanWinner;
        this.opponentTag = opponentTag;
        this.opponentName = opponentName;
        this.opponentBadge = opponentBadge;
        this.opponentPoints = opponentPoints;
        this.opponentStars = opponentStars;
        this.opponentDestruction = opponentDestruction;
        this.opponentDuration = opponentDuration;
        this.opponentWinner = opponentWinner;
    }


    public String getClanBadge() {
        return clanBadge;
    }

    public double getClanDestruction() {
        return clanDestruction;
    }

    public int getClanDuration() {
        return clanDuration;
    }

    public String getClanName() {
        return clanName;
    }

    public int getClanPoints() {
        return clanPoints;
    }

    public int getClanStars() {
        return clanStars;
    }

    public String getClanTag() {
        return clanTag;
    }

    public String getOpponentBadge() {
        return opponentBadge;
    }

    public double getOpponentDestruction() {
        return opponentDestruction;
    }

    public int getOpponentDuration() {
        return opponentDuration;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public int getOpponentPoints() {
        return opponentPoints;
    }

    public int getOpponentStars() {
        return opponentStars;
    }

    public String getOpponentTag() {
        return opponentTag;
    }

    public boolean isClanWinner() {
        return clanWinner;
    }

    public boolean isOpponentWinner() {
        return opponentWinner;
    }
}
