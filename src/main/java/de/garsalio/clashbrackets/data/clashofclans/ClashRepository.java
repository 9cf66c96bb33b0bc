/*
 * Fetches clan data from the clan API for the signed-in user and hands it to callers through
 * LiveData holders. getClan and getClans first get a Firebase ID token, then pass it to fetchClan
 * or fetchClans. Those send the token as a Bearer header through one shared ClashOfClansAPI proxy.
 * Each call returns a fresh holder at once, and the value arrives later as a Clan, a list in tag
 * order, or null on failure.
 */
package de.garsalio.clashbrackets.data.clashofclans;

import com.google.firebase.auth.FirebaseAuth;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.GetTokenResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClashRepository {
    private static ClashRepository clashRepository = null;

    /**
     * One proxy per repository, built from the shared Retrofit instance.
     */
    private final ClashOfClansAPI clashOfClansAPI = ClashRetrofitClient.getInstance().create(ClashOfClansAPI.class);

    public static ClashRepository getInstance() {
        if (clashRepository == null) {
            clashRepository = new ClashRepository();
        }
        return clashRepository;
    }

    public MutableLiveData<Clan> getClan(String tag) {
        MutableLiveData<Clan> clanData = new MutableLiveData<>();
        // When no user is signed in, nothing is requested and the returned holder never receives a value.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // getIdToken(false) reuses the cached token unless it has expired. Both listeners run
            // on the main thread, where LiveData setValue must be called, and a token failure
            // posts null.
            FirebaseAuth.getInstance().getCurrentUser().getIdToken(false)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, tokenResult -> {
                        fetchClan(tag, clanData, tokenResult);
                    })
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> clanData.setValue(null));
        }
        return clanData;
    }

    public MutableLiveData<List<Clan>> getClans(List<String> tags) {
        MutableLiveData<List<Clan>> clanData = new MutableLiveData<>();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().getCurrentUser().getIdToken(false)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, tokenResult -> {
                        fetchClans(tags, clanData, tokenResult);
                    })
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> clanData.setValue(null));
        }
        return clanData;
    }

    /**
     * Posts one of three results: the parsed clan with its HTTP status, an empty Clan carrying the
     * error message and status, or null when no response arrived.
     */
    public void fetchClan(String tag, MutableLiveData<Clan> clanData, GetTokenResult tokenResult) {
        String token = tokenResult.getToken();
        clashOfClansAPI.getClan(tag, "Bearer " + token).enqueue(new Callback<Clan>() {

            @Override
            public void onResponse(Call<Clan> call, Response<Clan> response) {
                Clan clan;
                if (response.isSuccessful()) {
                    clan = response.body();
                }else {
                    // Error example: a 404 answer posts a Clan whose message is the HTTP reason
                    // text and whose status is 404.
                    clan = new Clan();
                    clan.setMessage(response.message());
                }

                // A successful response can still have a null body, and then null is posted
                // without a status.
                if (clan != null) {
                    clan.setStatus(response.code());
                }
                clanData.setValue(clan);
            }

            @Override
            public void onFailure(Call<Clan> call, Throwable t) {
                clanData.setValue(null);
            }
        });
    }

    /**
     * When no tag needs a request (an empty list or only "#BYE" tags), the list is posted at once.
     */
    public void fetchClans(List<String> tags, MutableLiveData<List<Clan>> clanData, GetTokenResult tokenResult) {
        String token = tokenResult.getToken();
        // Collects one answer per tag across the asynchronous callbacks; its size reaching
        // tags.size() marks completion.
        final List<ClanResponse> responses = new ArrayList<>();
        for (String tag : tags) {
            if (tag.equals("#BYE")) {
                // #BYE tags get a fixed placeholder clan with no request, but they still count
                // towards that size.
                responses.add(new ClanResponse("#BYE", new Clan("#BYE", "BYE", new BadgeUrls("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"))));
                continue;
            }
            clashOfClansAPI.getClan(tag, "Bearer " + token).enqueue(new Callback<Clan>()  {

                @Override
                public void onResponse(Call<Clan> call, Response<Clan> response) {
                    Clan clan;
                    if (response.isSuccessful()) {
                        clan = response.body();
                    }else {
                        clan = new Clan();
                        clan.setMessage(response.message());
                    }

                    if (clan != null) {
                        clan.setStatus(response.code());
                    }
                    responses.add(new ClanResponse(tag, clan));

                    // Only the callback that adds the last answer builds and posts the list.
                    if (responses.size() == tags.size()) {
                        // Prefilled with nulls so entries can be set by position.
                        List<Clan> clans = new ArrayList<>(Collections.nCopies(tags.size(), null));
                        for (int i = 0; i < tags.size(); i++) {
                            // #BYE slots are filled here because indexOf below finds only the
                            // first match. For tags [A, #BYE, #BYE, B], both #BYE answers land at
                            // index 1, and index 2 is covered by this loop.
                            if (tags.get(i).equals("#BYE")) {
                                clans.set(i, new Clan("#BYE", "BYE", new BadgeUrls("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")));
                            }
                        }
                        for (ClanResponse clanResponse : responses) {
                            // Answers arrive in any order, and each goes to its tag's first
                            // position, so B answering first still ends at index 3.
                            clans.set(tags.indexOf(clanResponse.getTag()), clanResponse.getClan());
                        }
                        clanData.setValue(clans);
                    }
                }

                @Override
                public void onFailure(Call<Clan> call, Throwable t) {
                    // A failure adds a null entry, so the list is still posted once every tag
                    // has answered.
                    responses.add(new ClanResponse(tag, null));
                    // Same assembly as in onResponse, since either callback may supply the last
                    // answer.
                    if (responses.size() == tags.size()) {
                        List<Clan> clans = new ArrayList<>(Collections.nCopies(tags.size(), null));
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).equals("#BYE")) {
                                clans.set(i, new Clan("#BYE", "BYE", new BadgeUrls("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")));
                            }
                        }
                        for (ClanResponse clanResponse : responses) {
                            clans.set(tags.indexOf(clanResponse.getTag()), clanResponse.getClan());
                        }
                        clanData.setValue(clans);
                    }
                }
            });
        }
        // Here every entry was added in tag order by the loop, so no reordering is needed.
        if (responses.size() == tags.size()) {
            List<Clan> clans = new ArrayList<>();
            for (ClanResponse clanResponse : responses) {
                clans.add(clanResponse.getClan());
            }
            clanData.setValue(clans);
        }
    }
}
