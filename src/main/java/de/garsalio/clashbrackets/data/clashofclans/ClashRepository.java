package de.garsalio.clashbrackets.data.clashofclans;

import com.google.firebase.auth.FirebaseAuth;

import d.o.o;

import e.c.a.c.n.k_2;
import e.c.c.q.q;

import l.a0;
import l.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClashRepository {
    private static ClashRepository clashRepository = null;

    /**
     * Built once per repository from the shared client instance.
     */
    private final ClashOfClansAPI clashOfClansAPI = ClashRetrofitClient.getInstance().b(ClashOfClansAPI.class);

    public static ClashRepository getInstance() {
        if (clashRepository == null) {
            clashRepository = new ClashRepository();
        }
        return clashRepository;
    }

    public o<Clan> getClan(String tag) {
        o<Clan> clanData = new o<>();
        // When f is null, nothing is requested and the returned holder never receives a value.
        if (FirebaseAuth.getInstance().f != null) {
            FirebaseAuth.getInstance().f.Y(false)
                    .h(k_2.a, tokenResult -> {
                        fetchClan(tag, clanData, tokenResult);
                    });
        }
        return clanData;
    }

    public o<List<Clan>> getClans(List<String> tags) {
        o<List<Clan>> clanData = new o<>();
        if (FirebaseAuth.getInstance().f != null) {
            FirebaseAuth.getInstance().f.Y(false)
                    .h(k_2.a, tokenResult -> {
                        fetchClans(tags, clanData, tokenResult);
                    });
        }
        return clanData;
    }

    public void fetchClan(String tag, o<Clan> clanData, q tokenResult) {
        String token = tokenResult.a;
        clashOfClansAPI.getClan(tag, "Bearer " + token).Z(new l.f_2<Clan>() {

            @Override
            public void onResponse(d_2<Clan> call, a0<Clan> response) {
                Clan clan;
                // An unsuccessful response yields a placeholder Clan carrying its message and
                // status rather than null. Only onFailure posts null.
                if (response.a()) {
                    clan = response.b;
                }else {
                    clan = new Clan();
                    clan.setMessage(response.a.r);
                }

                // A successful response may still have a null body; then null is posted without a
                // status.
                if (clan != null) {
                    clan.setStatus(response.a.q);
                }
                clanData.setValue(clan);
            }

            @Override
            public void onFailure(d_2<Clan> call, Throwable t) {
                clanData.setValue(null);
            }
        });
    }

    /**
     * With an empty tags list, no request is made and clanData is never set.
     */
    public void fetchClans(List<String> tags, o<List<Clan>> clanData, q tokenResult) {
        String token = tokenResult.a;
        final List<ClanResponse> responses = new ArrayList<>();
        // "#BYE" tags get a fixed placeholder locally and are never requested. Every other tag
        // fires its own asynchronous request.
        for (String tag : tags) {
            if (tag.equals("#BYE")) {
                responses.add(new ClanResponse("#BYE", new Clan("#BYE", "BYE", new BadgeUrls("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/assets%2Fplaceholder_badge.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"))));
                continue;
            }
            clashOfClansAPI.getClan(tag, "Bearer " + token).Z(new l.f_2<Clan>()  {

                @Override
                public void onResponse(d_2<Clan> call, a0<Clan> response) {
                    Clan clan;
                    if (response.a()) {
                        clan = response.b;
                    }else {
                        clan = new Clan();
                        clan.setMessage(response.a.r);
                    }

                    if (clan != null) {
                        clan.setStatus(response.a.q);
                    }
                    responses.add(new ClanResponse(tag, clan));

                    // The list is posted only once every tag, "#BYE" included, has an entry,
                    // whatever order the callbacks finish in.
                    if (responses.size() == tags.size()) {
                        // The list is rebuilt in tags order. indexOf returns the first match, so a
                        // duplicated real tag leaves its later slots null.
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

                @Override
                public void onFailure(d_2<Clan> call, Throwable t) {
                    // A failure adds no entry, so after any failure this count check can no longer
                    // pass and the list is not posted.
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
    }
}
