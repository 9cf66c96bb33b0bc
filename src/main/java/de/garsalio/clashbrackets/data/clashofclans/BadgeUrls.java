/*
 * Holds a single badge URL string, which is null when built with the empty constructor.
 */
package de.garsalio.clashbrackets.data.clashofclans;

public class BadgeUrls {
    private String medium;

    public BadgeUrls() {}

    public String getMedium() {
        return medium;
    }

    public BadgeUrls(String medium) {
        this.medium = medium;
    }
}
