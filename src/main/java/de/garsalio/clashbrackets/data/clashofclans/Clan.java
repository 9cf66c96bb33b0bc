package de.garsalio.clashbrackets.data.clashofclans;

/**
 * A clan as the clan API returns it (tag, name, badgeUrls). A failed look-up gives a Clan without
 * tag that carries only the HTTP status and message.
 */
public class Clan {
    private String tag;
    private String name;
    private BadgeUrls badgeUrls;
    private int status;
    private String message;

    public Clan() {}

    public Clan(String tag, String name, BadgeUrls badgeUrls) {
        this.tag = tag;
        this.name = name;
        this.badgeUrls = badgeUrls;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public BadgeUrls getBadgeUrls() {
        return badgeUrls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
