/*
 * Pairs a requested tag with the clan answered for it, so answers arriving in any order can be
 * placed by tag.
 */
package de.garsalio.clashbrackets.data.clashofclans;

public class ClanResponse {
    private final Clan clan;
    private final String tag;

    public ClanResponse(String tag, Clan clan) {
        this.tag = tag;
        this.clan = clan;
    }

    public Clan getClan() {
        return clan;
    }

    public String getTag() {
        return tag;
    }
}
