package de.garsalio.clashbrackets.data.clashofclans;

import e.c.e.i_2;

import l.b0;
import l.g0.a.a;

public class ClashRetrofitClient {
    private static b0 retrofit = null;

    private static final String BASE_URL = "https://api.tournament-app.example";

    /**
     * Built lazily on the first call and cached. Later calls return the same instance with the
     * same base URL and converter.
     */
    public static b0 getInstance() {
        if (retrofit == null) {

            b0.b_2 builder = new b0.b_2();
            builder.a(BASE_URL);

            i_2 gson = new i_2();
            a converterFactory = new a(gson);
            builder.c.add(converterFactory);

            retrofit = builder.b();
        }
        return retrofit;
    }
}
