/*
 * Retrofit interface with a single GET call that puts the invite key into the invites path segment
 * and deserialises the reply into a DiscordInvite.
 */
package de.garsalio.clashbrackets.data.discord;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DiscordAPI {
    @GET("invites/{invite}")
    Call<DiscordInvite> getInvite(@Path("invite") String invite);

}
