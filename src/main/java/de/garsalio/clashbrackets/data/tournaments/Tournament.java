/*
 * Holds one tournament's details as a plain object, with a field, getter and setter for each
 * scalar property, a shape Firestore can fill from a document. The live data classes map snapshots
 * into it and then store the document ID through setId, since getId carries @Exclude. Four
 * collections are created with the object and are reachable only through their getters, which
 * return the tournament's own instances. Nothing here checks values, so dates, strings and the
 * organizer list stay null until set.
 */
package de.garsalio.clashbrackets.data.tournaments;

import com.google.firebase.firestore.Exclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tournament {

    private String banner;
    private String description;
    private String discordInvite;
    /**
     * The tournament list keeps a tournament only while this end date lies after the current time,
     * unless old tournaments were requested.
     */
    private Date end;
    private String format;
    private String id;
    private String language;
    private String prizePool;
    /**
     * Both counts default to 0 when no value is set, and nothing keeps participants at or below
     * maxParticipants.
     */
    private int maxParticipants;
    private List<String> organizers;
    private int participants;
    private Date start;
    private String title;
    private String townhallLevel;
    private String twitchLink;
    private String twitterLink;
    private String youtubeLink;
    /**
     * Starts false, so a tournament counts as inactive unless a value is set.
     */
    private boolean active = false;
    private boolean signUpEnabled;

    /**
     * These four are final and have no setters, so they start empty, and code that edits the
     * returned list or map changes this tournament directly.
     */
    private final List<Table> tables = new ArrayList<>();
    private final List<Bracket> brackets = new ArrayList<>();
    /**
     * A lookup for an absent key returns null, so unboxing the result of get into a boolean needs
     * a null check first.
     */
    private final Map<String, Boolean> warLogsPublic = new HashMap<>();
    private final Map<String, String> logos = new HashMap<>();

    /**
     * gets a link for a banner image
     * @return returns a link to the banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     * gets the brackets of the Tournament
     * @return brackets as list
     */
    public List<Bracket> getBrackets() {
        return brackets;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscordInvite() {
        return discordInvite;
    }

    public Date getEnd() {
        return end;
    }

    public String getFormat() {
        return format;
    }

    /**
     * get the tournament ID. It is set automatically from the document ID
     * when receiving the tournaments from Firestore
     * @return tournament ID
     */
    @Exclude
    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * map of logos
     * @return logo map
     */
    public Map<String, String> getLogos() {
        return logos;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public List<String> getOrganizers() {
        return organizers;
    }

    public int getParticipants() {
        return participants;
    }

    public String getPrizePool() {
        return prizePool;
    }

    public Date getStart() {
        return start;
    }

    public List<Table> getTables() {
        return tables;
    }

    public String getTitle() {
        return title;
    }

    public String getTownhallLevel() {
        return townhallLevel;
    }

    public String getTwitchLink() {
        return twitchLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public Map<String, Boolean> getWarLogsPublic() {
        return warLogsPublic;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public boolean isActive() { return active; }

    public boolean isSignUpEnabled() {
        return signUpEnabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscordInvite(String discordInvite) {
        this.discordInvite = discordInvite;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * The live data classes call this with the snapshot's document ID right after mapping.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getOrganizers.
     */
    public void setOrganizers(List<String> organizers) {
        this.organizers = organizers;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }

    public void setPrizePool(String prizePool) {
        this.prizePool = prizePool;
    }

    public void setSignUpEnabled(boolean signUpEnabled) {
        this.signUpEnabled = signUpEnabled;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTownhallLevel(String townhallLevel) {
        this.townhallLevel = townhallLevel;
    }

    public void setTwitchLink(String twitchLink) {
        this.twitchLink = twitchLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }
}
