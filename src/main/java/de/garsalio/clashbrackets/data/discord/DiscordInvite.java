package de.garsalio.clashbrackets.data.discord;

/**
 * A Discord invite as the invite API returns it, with the guild it leads to. A failed look-up
 * gives an invite that carries only the HTTP status and message.
 */
public class DiscordInvite {
    private DiscordGuild guild;
    private int status;
    private String message;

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
