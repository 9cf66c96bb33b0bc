/*
 * Declares the Retrofit call that fetches one clan by tag, sending the caller's token in the
 * Authorization header.
 */
package de.garsalio.clashbrackets.data.clashofclans;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ClashOfClansAPI {
    @GET("/clans/{tag}")
    Call<Clan> getClan(
            @Path("tag") String tag,
            @Header("Authorization") String token
    );
}
