package de.garsalio.clashbrackets.data.tournaments;

import androidx.annotation.Nullable;

/**
 * A team of the tournament as the teams screen lists it, with its logo and war log state. Two
 * teams are equal when they have the same tag.
 */
public class Team {
    private String tag;
    private String name;
    private String badge;
    private String logo;
    private Boolean warLogPublic;

    public Team(String tag, String name, String badge) {
        this.tag = tag;
        this.name = name;
        this.badge = badge;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Team)) return false;
        return tag.equals(((Team) obj).getTag());
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Null when the tournament has no entry for the tag.
     */
    public Boolean isWarLogPublic() {
        return warLogPublic;
    }

    public void setWarLogPublic(Boolean warLogPublic) {
        this.warLogPublic = warLogPublic;
    }
}
