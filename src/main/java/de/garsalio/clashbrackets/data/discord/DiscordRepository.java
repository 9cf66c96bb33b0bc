/*
 * Fetches a Discord invite asynchronously and hands the result back as LiveData. getInstance
 * lazily creates one shared repository, and its constructor builds the API proxy from the shared
 * Retrofit client. getInvite enqueues the request and returns an empty LiveData at once. The
 * callback later fills it with the parsed invite, an invite carrying the HTTP status and message,
 * or null.
 */
package de.garsalio.clashbrackets.data.discord;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscordRepository {
    private static DiscordRepository discordRepository;

    public static DiscordRepository getInstance() {
        if (discordRepository == null) {
            discordRepository = new DiscordRepository();
        }
        return discordRepository;
    }

    private final DiscordAPI discordAPI;


    public DiscordRepository() {
        discordAPI = DiscordRetrofitClient.getInstance().create(DiscordAPI.class);
    }

    /**
     * Returns before the request finishes, so observers see a value only after one of the two
     * callbacks runs.
     */
    public MutableLiveData<DiscordInvite> getInvite(String key) {
        MutableLiveData<DiscordInvite> inviteData = new MutableLiveData<>();
        discordAPI.getInvite(key).enqueue(new Callback<DiscordInvite>() {
            @Override
            public void onResponse(Call<DiscordInvite> call, Response<DiscordInvite> response) {
                DiscordInvite discordInvite;
                // A non-2xx reply has no parsed body, so a fresh invite carries the HTTP reason
                // message instead; a 404, for example, yields an invite with status 404 and that
                // message.
                if (response.isSuccessful()) {
                    discordInvite = response.body();
                } else {
                    discordInvite = new DiscordInvite();
                    discordInvite.setMessage(response.message());
                }
                // A successful response can still have a null body; then no status is set and
                // observers receive null.
                if (discordInvite != null) {
                    discordInvite.setStatus(response.code());
                }
                inviteData.setValue(discordInvite);
            }


            @Override
            public void onFailure(Call<DiscordInvite> call, Throwable t) {
                // A network or conversion failure also posts null, so null alone does not tell
                // this case apart from an empty body.
                inviteData.setValue(null);
            }
        });

        return inviteData;
    }


}
