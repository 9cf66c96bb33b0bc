package de.garsalio.clashbrackets.data.clashofclans;

import l.d_2;
import l.h0.f_2;
import l.h0.i_2;
import l.h0.s;

/**
 * The tag fills {tag} in the path, and callers pass "Bearer " plus the token as the Authorization
 * value.
 */
public interface ClashOfClansAPI {
    @f_2("/clans/{tag}")
    d_2<Clan> getClan(
            @s("tag") String tag,
            @i_2("Authorization") String token
    );
}
