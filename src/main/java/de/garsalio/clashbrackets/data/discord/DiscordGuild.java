/*
 * Holds a guild's name, exposed read-only with no setter.
 */
package de.garsalio.clashbrackets.data.discord;

public class DiscordGuild {

    private String name;

    public String getName() {
        return name;
    }
}
