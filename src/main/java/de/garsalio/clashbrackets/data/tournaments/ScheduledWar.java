/*
 * One planned war between a clan and an opponent: a start time plus a tag, name and badge for each
 * side. Plain getters and setters with the implicit no-argument constructor let Firestore map it.
 * equals compares all seven fields.
 */
package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

public class ScheduledWar implements Serializable {
    /**
     * setStartTime stores the caller's Date object itself, so later changes to that Date show
     * here.
     */
    private Date startTime;
    private String clanTag;
    private String clanName;
    private String clanBadge;
    private String opponentTag;
    private String opponentName;
    private String opponentBadge;

    public Date getStartTime() {
        return startTime;
    }

    public void setClanBadge(String clanBadge) {
        this.clanBadge = clanBadge;
    }

    public void setClanName(String clanName) {
        this.clanName = clanName;
    }

    public void setClanTag(String clanTag) {
        this.clanTag = clanTag;
    }

    public void setOpponentBadge(String opponentBadge) {
        this.opponentBadge = opponentBadge;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public void setOpponentTag(String opponentTag) {
        this.opponentTag = opponentTag;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getClanBadge() {
        return clanBadge;
    }

    public String getClanName() {
        return clanName;
    }

    public String getClanTag() {
        return clanTag;
    }

    public String getOpponentBadge() {
        return opponentBadge;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public String getOpponentTag() {
        return opponentTag;
    }

    /**
     * Calls equals on the other war's values, so all of them must be non-null for this to return
     * instead of throwing; Date equality is exact to the millisecond.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof ScheduledWar)) {
            return false;
        }

        ScheduledWar war = (ScheduledWar) obj;

        return war.getClanName().equals(clanName)
                && war.getClanTag().equals(clanTag)
                && war.getClanBadge().equals(clanBadge)
                && war.getOpponentName().equals(opponentName)
                && war.getOpponentTag().equals(opponentTag)
                && war.getOpponentBadge().equals(opponentBadge)
                && war.getStartTime().equals(startTime);
    }
}
