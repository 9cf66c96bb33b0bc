/*
 * Immutable per-team summary for a table: identity, points, win, tie and loss counts, stars,
 * destruction and duration, all fixed at construction and read through getters.
 */
package de.garsalio.clashbrackets.data.tournaments;

public class TableDetailsStats {

    private final String tag;
    private final String name;
    private final String badge;
    private final int points;
    private final int wins;
    private final int ties;
    private final int losses;
    private final int stars;
    private final double destructionPercentage;
    private final int duration;

    /**
     * Takes ten positional parameters in field order. Points, wins, ties, losses, stars and
     * duration are all ints, so misordered counts compile without complaint. The counts are stored
     * as given, and nothing checks that they add up to a number of wars.
     */
    public TableDetailsStats(String tag, String name, String badge, int points, int wins, int ties, int losses, int stars, double destructionPercentage, int duration) {
        this.tag = tag;
        this.name = name;
        this.badge = badge;
        this.points = points;
        this.wins = wins;
        this.ties = ties;
        this.losses = losses;
        this.stars = stars;
        this.destructionPercentage = destructionPercentage;
        this.duration = duration;
    }


    public String getBadge() {
        return badge;
    }

    public double getDestructionPercentage() {
        return destructionPercentage;
    }

    public int getDuration() {
        return duration;
    }

    public int getLosses() {
        return losses;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getStars() {
        return stars;
    }

    public String getTag() {
        return tag;
    }

    public int getTies() {
        return ties;
    }

    public int getWins() {
        return wins;
    }
}
