/*
 * One team's side of a bracket match: its tag, name and badge, its points and stars, and a winner
 * flag. It is Serializable and mapped by Firestore, and getStars is marked @Exclude so stars are
 * not written back. makeTBD turns the entry into a placeholder, while reset clears only the
 * outcome.
 */
package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;

import com.google.firebase.firestore.Exclude;

import java.io.Serializable;

public class BracketTeamResult implements Serializable {
    private String tag;
    private String name;
    private String badge;

    private int stars;
    private int points;

    private boolean winner;

    /**
     * This constructor leaves stars at 0 and sets points to 0 explicitly.
     */
    public BracketTeamResult(String tag, String name, String badge, boolean winner) {
        this.tag = tag;
        this.name = name;
        this.badge = badge;
        this.points = 0;
        this.winner = winner;
    }

    public BracketTeamResult() {
    }

    /**
     * Equality uses tag, name, badge, points and winner but not stars, so two results that differ
     * only in stars are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof BracketTeamResult)) return false;
        BracketTeamResult result = (BracketTeamResult) obj;
        return tag.equals(result.getTag()) && name.equals(result.getName()) && badge.equals(result.getBadge()) && points == result.getPoints() && winner == result.isWinner();
    }

    public String getBadge() {
        return badge;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    @Exclude
    public int getStars() {
        return stars;
    }

    public String getTag() {
        return tag;
    }

    public boolean isWinner() {
        return winner;
    }

    /**
     * Overwrites identity and outcome with fixed placeholder values; stars keep whatever value
     * they had.
     */
    public void makeTBD() {
        tag = "#TBD";
        name = "TBD";
        badge = "https://firebasestorage.googleapis.com/v0/b/clash-brackets.appspot.com/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        points = 0;
        winner = false;
    }

    /**
     * Unlike makeTBD, keeps tag, name and badge; stars are also left as they were.
     */
    public void reset() {
        winner = false;
        points = 0;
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

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }
}
