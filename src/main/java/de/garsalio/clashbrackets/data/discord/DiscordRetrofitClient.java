/*
 * Builds one shared Retrofit instance on first use, with a Gson converter and a base URL from the
 * clashbrackets.discordApiUrl system property, falling back to the built-in default when that
 * property is unset.
 */
package de.garsalio.clashbrackets.data.discord;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DiscordRetrofitClient {
    private static Retrofit retrofit;

    private static final String BASE_URL = "https://discordapp.com/api/v6/";

    public static Retrofit getInstance() {
        // The property is read only when the instance is first built; changing it afterwards does
        // not affect the cached instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("clashbrackets.discordApiUrl", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }
}
