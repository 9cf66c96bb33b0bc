/*
 * Builds one Retrofit instance on first use and returns that same instance afterwards, using a
 * Gson converter for response bodies.
 */
package de.garsalio.clashbrackets.data.clashofclans;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClashRetrofitClient {
    private static Retrofit retrofit = null;

    private static final String BASE_URL = "https://api.tournament-app.example";

    public static Retrofit getInstance() {
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            // The system property clashbrackets.clashApiUrl, when set, replaces the default base
            // URL.
            builder.baseUrl(System.getProperty("clashbrackets.clashApiUrl", BASE_URL));

            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            builder.addConverterFactory(converterFactory);

            retrofit = builder.build();
        }
        return retrofit;
    }
}
