/*
 * Turns edits of a tournament into Firestore writes against one collection whose documents are
 * keyed by tournament id. Those edits cover brackets, tables, teams, wars, scheduled wars and the
 * tournament's own fields. Each public method builds the document reference from the id and hands
 * Firestore either a transaction function or a plain write, with success and failure callbacks
 * that run on the main thread. The bracket war methods take the running Transaction as a
 * parameter: they read the tournament, change one match's wars and points, decide the match winner
 * with getMatchWinner and getWarWinner, and push that result into later rounds before writing the
 * whole brackets list back. getInstance keeps one shared repository, and with it one collection
 * reference.
 */
package de.garsalio.clashbrackets.data;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import androidx.lifecycle.MutableLiveData;

import de.garsalio.clashbrackets.data.tournaments.Bracket;
import de.garsalio.clashbrackets.data.tournaments.BracketTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Match;
import de.garsalio.clashbrackets.data.tournaments.ScheduledWar;
import de.garsalio.clashbrackets.data.tournaments.Table;
import de.garsalio.clashbrackets.data.tournaments.TableTeamResult;
import de.garsalio.clashbrackets.data.tournaments.Team;
import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.War;

import app.data.updates.AddBracketOnSuccess;
import app.data.updates.RemoveScheduledWarTask;
import app.data.updates.AddBracketOnFailure;
import app.data.updates.EditTeamOnFailure;
import app.data.updates.UpdateScheduledWarOfTableOnFailure;
import app.data.updates.ScheduleWarOfTableOnSuccess;
import app.data.updates.DeleteWarOfTableOnSuccess;
import app.data.updates.AddTableTask;
import app.data.firestore.updates.AddBracketTask;
import app.data.updates.AssignPointsOnFailure;
import app.data.updates.DeleteScheduledWarOfTableOnFailure;
import app.data.updates.RemoveTableTask;
import app.data.updates.AddTeamToTableOnFailure;
import app.data.updates.AddTableOnFailure;
import app.data.updates.AddTeamToTableOnSuccess;
import app.data.updates.UpdateTournamentOnFailure;
import app.data.updates.DeleteTournamentOnFailure;
import app.data.updates.RemoveTeamFromTableTask;
import app.data.updates.AddWarToMatchOnSuccess;
import app.data.updates.DeleteTableTeamResultOnFailure;
import app.data.updates.DeleteBracketOnFailure;
import app.data.updates.SetTournamentIdOnSuccess;
import app.data.updates.UpdateWarOfMatchOnSuccess;
import app.data.updates.DeleteScheduledWarOfMatchOnFailure;
import app.data.updates.ScheduleWarTask;
import app.data.updates.AddTableOnSuccess;
import app.data.updates.DeleteWarOfMatchOnFailure;
import app.data.updates.RemoveWarTransaction;
import app.data.firestore.updates.DeleteWarOfMatchTransaction;
import app.data.updates.AddWarToTableOnSuccess;
import app.data.updates.UpdateWarOfMatchOnFailure;
import app.data.updates.DeleteWarOfMatchOnSuccess;
import app.data.updates.EditTeamOnSuccess;
import app.data.updates.AddTeamTransaction;
import app.data.updates.AddWarTransaction;
import app.data.updates.AddWarToTableOnFailure;
import app.data.updates.UpdateWarOfTableOnFailure;
import app.data.updates.UpdateBracketOnFailure;
import app.data.updates.UpdateTableOnSuccess;
import app.data.updates.ScheduleWarTransaction;
import app.data.updates.ScheduleWarOfTableOnFailure;
import app.data.updates.ScheduleWarOfMatchOnSuccess;
import app.data.updates.RescheduleWarTransaction;
import app.data.updates.UpdateTableTransaction;
import app.data.updates.StoreWarTransaction;
import app.data.firestore.updates.UpdateWarOfTableTransaction;
import app.data.updates.DeleteScheduledWarOfTableOnSuccess;
import app.data.updates.WarScheduleRemover;
import app.data.updates.TeamReplacer;
import app.data.updates.PointsUpdater;
import app.data.firestore.updates.AssignPointsOnSuccess;
import app.data.updates.UpdateWarOfTableOnSuccess;
import app.data.updates.DeleteScheduledWarOfMatchOnSuccess;
import app.data.firestore.updates.RemoveBracketTask;
import app.data.firestore.updates.DeleteBracketOnSuccess;
import app.data.firestore.updates.DeleteTableOnFailure;
import app.data.updates.DeleteWarOfTableOnFailure;
import app.data.updates.DeleteTournamentOnSuccess;
import app.data.updates.DeleteTableOnSuccess;
import app.data.updates.UpdateBracketOnSuccess;
import app.data.updates.DeleteTableTeamResultOnSuccess;
import app.data.updates.UpdateBracketTask;
import app.data.updates.UpdateScheduledWarTask;
import app.data.updates.UpdateScheduledWarOfTableOnSuccess;
import app.data.updates.UpdateScheduledWarOfMatchOnSuccess;
import app.data.updates.UpdateScheduledWarOfMatchOnFailure;
import app.data.updates.UpdateTableOnFailure;
import app.data.updates.SaveWarTask;
import app.data.firestore.updates.AddWarToMatchOnFailure;
import app.data.firestore.updates.ScheduleWarOfMatchOnFailure;
import app.data.firestore.updates.AddTournamentOnSuccess;
import app.data.firestore.updates.AddTournamentOnFailure;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes tournament documents. Each public method returns a MutableLiveData<String> at once, and only
 * the attached success or failure callbacks fill it later. Most edits run as transactions over the
 * whole tournament document, so concurrent edits of brackets or tables in one tournament are read
 * and written back as a unit.
 */
public class FirestoreRepository {
    /**
     * Shared instance, created lazily by getInstance; once set, it keeps the collection reference
     * it was first built with.
     */
    private static FirestoreRepository firestoreRepository;
    /**
     * Collection holding one document per tournament; every method below addresses a tournament as
     * a document of this collection.
     */
    private final CollectionReference mCollectionReference;

    /**
     * Public, so callers can also build separate repositories next to the shared one returned by
     * getInstance.
     */
    public FirestoreRepository(CollectionReference mCollectionReference) {
        this.mCollectionReference = mCollectionReference;
    }

    /**
     * Only the first call's collection reference is used; later calls return the same object and
     * ignore their argument.
     */
    public static FirestoreRepository getInstance(CollectionReference collectionReference){
        if (firestoreRepository == null){
            firestoreRepository = new FirestoreRepository(collectionReference);
        }
        return firestoreRepository;
    }


    /**
     * Keeps the scheduled wars of a match in sync with its teams.
     */
    private void syncScheduledWars(Match match) {
        // Copies the first team into the clan fields and the second team into the opponent fields
        // of every scheduled war. After a later-round match gets new or TBD teams, its scheduled
        // wars then show the same sides. An empty list of scheduled wars leaves nothing to do.
        for (ScheduledWar scheduledWar: match.getScheduledWars()) {
            scheduledWar.setClanTag(match.getFirstTeam().getTag());
            scheduledWar.setClanName(match.getFirstTeam().getName());
            scheduledWar.setClanBadge(match.getFirstTeam().getBadge());
            scheduledWar.setOpponentTag(match.getSecondTeam().getTag());
            scheduledWar.setOpponentName(match.getSecondTeam().getName());
            scheduledWar.setOpponentBadge(match.getSecondTeam().getBadge());
        }
    }

    /**
     * Decides a match from the points already counted on its two team results, using the rules of
     * the round's type. It returns null while the match is still open, for a drawn Best of 2 with
     * equal totals, and for any type string not listed here.
     */
    private BracketTeamResult getMatchWinner(String matchType, Match match){
        switch (matchType){
            // Two war wins decide the match, so points above 1 means 2 or more. For example, 2 to
            // 1 returns the first team and 1 to 1 returns null.
            case "Best of 3":
                if (match.getFirstTeam().getPoints() > 1){
                    return match.getFirstTeam();
                }else if (match.getSecondTeam().getPoints() > 1){
                    return match.getSecondTeam();
                }else{
                    return null;
                }
            // Two wins decide it outright. At 1 to 1, the match-level totals break the tie: stars
            // first, then destruction percentage, then duration.
            case "Best of 2":
                if (match.getFirstTeam().getPoints() > 1){
                    return match.getFirstTeam();
                }else if (match.getSecondTeam().getPoints() > 1){
                    return match.getSecondTeam();
                }else if (match.getSecondTeam().getPoints() == 1 && match.getFirstTeam().getPoints() == 1){
                    // The stars compared here are the totals stored on the Match object, not those
                    // of a single war.
                    if (match.getClanStars() > match.getOpponentStars()){
                        return match.getFirstTeam();
                    }else if(match.getClanStars() < match.getOpponentStars()){
                        return match.getSecondTeam();
                    }else{
                        if (match.getClanDestructionPercentage() > match.getOpponentDestructionPercentage()){
                            return match.getFirstTeam();
                        }else if(match.getClanDestructionPercentage() < match.getOpponentDestructionPercentage()){
                            return match.getSecondTeam();
                        }else{
                            // Shorter duration wins, the reverse of the two comparisons above. If
                            // all three totals are equal, no branch returns and execution reaches
                            // the null below.
                            if (match.getClanDuration() < match.getOpponentDuration()){
                                return match.getFirstTeam();
                            }else if(match.getClanDuration() > match.getOpponentDuration()){
                                return match.getSecondTeam();
                            }
                        }
                    }
                }
                return null;

            // A single war decides the match, so any point is a win. With both teams at 0,
            // execution falls out of the switch and returns null.
            case "Single elimination":
                if (match.getFirstTeam().getPoints() > 0){
                    return match.getFirstTeam();
                }else if (match.getSecondTeam().getPoints() > 0){
                    return match.getSecondTeam();
                }
        }
        return null;
    }


    /**
     * Returns 0 when the clan side (the match's first team) wins the war, 1 when the opponent side
     * wins, and -1 for a draw. Stars are compared first, then destruction percentage. Duration,
     * where shorter is better, is consulted only when the bracket enables the time tie breaker.
     */
    private int getWarWinner(War war, boolean timeTieBreaker){
        if (war.getClanStars() > war.getOpponentStars() ){
            return 0;
        } else if (war.getOpponentStars() > war.getClanStars()){
            return 1;
        }else if (war.getClanDestructionPercentage() > war.getOpponentDestructionPercentage()){
            return 0;
        }else if(war.getOpponentDestructionPercentage() > war.getClanDestructionPercentage() ){
            return 1;
        } else if (timeTieBreaker && war.getClanDuration() < war.getOpponentDuration()){
            return 0;
        }else if (timeTieBreaker && war.getOpponentDuration() < war.getClanDuration()){
            return 1;
        }
        // Reached when stars and destruction are equal and either the tie breaker is off or the
        // durations are also equal; callers then change no points.
        return -1;
    }


    /**
     * Runs inside a Firestore transaction. It adds the war to the match in the given round whose
     * first and second team tags equal the war's clan and opponent tags, and gives the war's
     * winner a point. It then re-evaluates the match winner and, when that outcome changes,
     * rewrites the later-round matches the result feeds. Returns null in every case; nothing is
     * written if the tournament, bracket or match is not found.
     */
    public Void addWarToBracket(DocumentReference documentReference, String bracketTitle, int round, War war, Transaction transaction) throws FirebaseFirestoreException {

        // Firestore transactions need all reads before any write, so the document is read first.
        // If the document changes before commit, Firestore reruns the function against the fresh
        // copy.
        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);

        // A missing document yields null here, and the method returns without writing.
        if (tournament == null) {
            return null;
        }

        List<Bracket> brackets = tournament.getBrackets();
        List<Match> matches;
        // Brackets are matched by title. If two share a title, only the first one holding a
        // matching match is changed, because the method returns right after writing.
        for (Bracket bracket : brackets) {
            if (bracket.getTitle().equals(bracketTitle)) {

                // round is a zero-based index into the bracket's rounds. A value outside the list
                // throws IndexOutOfBoundsException, which fails the transaction.
                matches = bracket.getRounds().get(round).getMatches();
                // i ends up as the match's position in this round, and is later turned into its
                // position in each following round.
                int i = -1;
                for (Match match : matches) {
                    i++;
                    // The tag comparison is directional: a war whose clan tag belongs to the
                    // match's second team does not select this match.
                    if (match.getFirstTeam().getTag().equals(war.getClanTag()) && match.getSecondTeam().getTag().equals(war.getOpponentTag())) {

                        // The war is stored even when it turns out to be a draw.
                        match.getWars().add(war);

                        // A draw (-1) adds the war but changes no points.
                        int winner = getWarWinner(war, bracket.isTimeTieBreaker());
                        if (winner == 0){
                            match.getFirstTeam().setPoints(match.getFirstTeam().getPoints() + 1);
                        } else if (winner == 1){
                            match.getSecondTeam().setPoints(match.getSecondTeam().getPoints() + 1);
                        }

                        // The round's type string selects the rules used by getMatchWinner.
                        BracketTeamResult matchWinner = getMatchWinner(bracket.getRounds().get(round).getType(), match);
                        if (matchWinner != null) {
                            // propagate is set only when a team becomes winner that was not
                            // flagged before. A further war that leaves the same winner therefore
                            // does not disturb later rounds.
                            boolean propagate = false;
                            // The winner object is matched to a side by tag rather than by
                            // reference.
                            if (matchWinner.getTag().equals(match.getFirstTeam().getTag())) {
                                if (!match.getFirstTeam().isWinner()) {
                                    match.getFirstTeam().setWinner(true);
                                    propagate = true;
                                }
                                if (match.getSecondTeam().isWinner()) {
                                    match.getSecondTeam().setWinner(false);
                                }
                            } else {
                                if (!match.getSecondTeam().isWinner()) {
                                    match.getSecondTeam().setWinner(true);
                                    propagate = true;
                                }
                                if (match.getFirstTeam().isWinner()) {
                                    match.getFirstTeam().setWinner(false);
                                }
                            }
                            // Walks every following round. Match i of round j feeds match i/2 of
                            // round j+1, with even i filling the first slot and odd i the second.
                            // Example: match 5 of round 0 goes to match 2 of round 1 as second
                            // team, then to match 1 of round 2 as first team, then to match 0 of
                            // round 3 as second team.
                            if (propagate) {

                                BracketTeamResult first;
                                BracketTeamResult second;
                                for (int j = round; j + 1 < bracket.getRounds().size(); j++) {
                                    matches = bracket.getRounds().get(j + 1).getMatches();
                                    // first is the slot fed by this path and second is the other
                                    // slot of the same match; the swap for odd i keeps that
                                    // meaning.
                                    if (i % 2 == 0) {
                                        i /= 2;
                                        first = matches.get(i).getFirstTeam();
                                        second = matches.get(i).getSecondTeam();
                                    } else {
                                        // For odd non-negative i this gives the same index as i /
                                        // 2; the branches differ only in which slot counts as
                                        // first.
                                        i = (i - 1) / 2;
                                        first = matches.get(i).getSecondTeam();
                                        second = matches.get(i).getFirstTeam();
                                    }
                                    // The downstream match's wars are cleared because its pairing
                                    // has changed.
                                    matches.get(i).resetWars();
                                    // Only the directly fed match receives the new winner's badge,
                                    // name and tag. Rounds after it get TBD, since the winner has
                                    // not advanced that far yet.
                                    if (round == j) {
                                        first.reset();
                                        first.setBadge(matchWinner.getBadge());
                                        first.setName(matchWinner.getName());
                                        first.setTag(matchWinner.getTag());
                                    } else {
                                        first.makeTBD();
                                    }
                                    // reset is called on the other slot of each downstream match
                                    // too, not only on the fed one.
                                    second.reset();

                                    // Brings the match's scheduled wars in line with the teams
                                    // just written.
                                    syncScheduledWars(matches.get(i));
                                }
                            }
                        }else if (match.getFirstTeam().isWinner() || match.getSecondTeam().isWinner()){
                            // The match had a winner but no longer has one. The flag is cleared
                            // and every match the old winner had reached is set back.
                            if (match.getFirstTeam().isWinner()) {
                                match.getFirstTeam().setWinner(false);
                            }else if(match.getSecondTeam().isWinner()){
                                match.getSecondTeam().setWinner(false);
                            }

                            BracketTeamResult first;
                            BracketTeamResult second;
                            // Same index walk as above, but the fed slot becomes TBD in every
                            // later round, the next one included.
                            for (int j = round; j+1 < bracket.getRounds().size(); j++) {
                                matches = bracket.getRounds().get(j + 1).getMatches();
                                if (i % 2 == 0){
                                    i /= 2;
                                    first = matches.get(i).getFirstTeam();
                                    second = matches.get(i).getSecondTeam();
                                }else{
                                    i = (i - 1) / 2;
                                    first = matches.get(i).getSecondTeam();
                                    second = matches.get(i).getFirstTeam();
                                }
                                matches.get(i).resetWars();
                                first.makeTBD();
                                second.reset();

                                syncScheduledWars(matches.get(i));
                            }
                        }
                        // The whole brackets list is written back, so every change above, in this
                        // round and in later ones, goes into one field update.
                        transaction.update(documentReference, "brackets", brackets);
                        return null;
                    }
                }
            }
        }
        // Reached when no bracket has this title or no match has these tags; the transaction ends
        // without writes.
        return null;
    }

    /**
     * A null bracket sends nothing, and the returned holder is then never set by this method.
     */
    public MutableLiveData<String> addBracket(String tournamentId, Bracket bracket){
        // Each call gets a fresh holder; callers observe it, and it stays unset until a callback
        // fires.
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        // The reference is built before the null check, so tournamentId is used even when bracket
        // is null.
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Only the transaction task receives the bracket; the callbacks get the holder and, on
        // success, the tournament id.
        if (bracket != null){
            // Add the bracket to the tournaments brackets and save the transaction
            FirebaseFirestore.getInstance().runTransaction(new AddBracketTask(documentReference, bracket))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddBracketOnSuccess(dataFetchResult, tournamentId))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddBracketOnFailure(dataFetchResult));
        }
        // Returned immediately, before the transaction has run.
        return dataFetchResult;
    }


    /**
     * A null table sends nothing, and the returned holder is then never set.
     */
    public MutableLiveData<String> addTable(String tournamentId, Table table){
        // Same pattern as addBracket: fresh holder per call, set only by a callback.
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Only the transaction task receives the table; the callbacks get the holder and, on
        // success, the tournament id.
        if (table != null){
            // Add the table to the tournaments tables and save the transaction
            FirebaseFirestore.getInstance().runTransaction(new AddTableTask(documentReference, table))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddTableOnSuccess(dataFetchResult, tournamentId))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddTableOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }


    /**
     * team has no null check here; it is passed to the transaction task as given.
     */
    public MutableLiveData<String> addTeamToTable(String tournamentId, String tableTitle, TableTeamResult team){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Add a team to the specified table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new AddTeamTransaction(documentReference, tableTitle, team))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddTeamToTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddTeamToTableOnFailure(dataFetchResult));
        // The success callback also receives tournamentId, while the failure callback gets only
        // the holder.
        return dataFetchResult;
    }


    /**
     * Creates the tournament under a new random id. The returned holder is set later by the success or
     * failure callback; for a null tournament nothing is sent and it is never set.
     */
    public MutableLiveData<String> addTournament(Tournament tournament){
        // Unlike the other writes, no tournament id is needed, since Firestore creates the
        // document and its id.
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        if (tournament != null){
            // Create a new document with a random 20 character id and write the tournament into it
            mCollectionReference.add(tournament)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddTournamentOnSuccess(dataFetchResult))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddTournamentOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }


    /**
     * The repository itself is passed to the task, along with the war, the bracket title and the
     * round index.
     */
    public MutableLiveData<String> addWarToMatch(String tournamentId, String bracketTitle, int round, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Add the war to the specified match and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new SaveWarTask(this, documentReference, bracketTitle, round, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddWarToMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddWarToMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Table wars go through their own transaction task; this method touches no bracket points or
     * winners.
     */
    public MutableLiveData<String> addWarToTable(String tournamentId, String tableTitle, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Add a WarResult to the specified table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new AddWarTransaction(documentReference, tableTitle, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AddWarToTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AddWarToTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }

    /**
     * The team is picked by tag inside the named table, and points is handed to the task as given.
     */
    public MutableLiveData<String> assignPointsToTeam(String tournamentId, String tableTitle, String tag, int points){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Update the points of the specified team and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new PointsUpdater(documentReference, tableTitle,  tag, points))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AssignPointsOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new AssignPointsOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Runs inside a Firestore transaction and undoes one war of a match. The war is found by its
     * end time, the point it gave is taken back, and the war is removed. The match winner is then
     * recomputed, with the same propagation into later rounds as addWarToBracket. Returns null;
     * writes nothing if the tournament, bracket or match is missing.
     */
    public Void removeWarFromBracket(DocumentReference documentReference, String bracketTitle, int round, War war, Transaction transaction) throws FirebaseFirestoreException {

        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);

        if (tournament == null) {
            return null;
        }

        List<Bracket> brackets = tournament.getBrackets();
        List<Match> matches;
        for (Bracket bracket : brackets) {
            if (bracket.getTitle().equals(bracketTitle)) {

                matches = bracket.getRounds().get(round).getMatches();
                int i = -1;
                for (Match match : matches) {
                    i++;
                    // As when adding, the war's clan tag must be the match's first team and its
                    // opponent tag the second.
                    if (match.getFirstTeam().getTag().equals(war.getClanTag()) && match.getSecondTeam().getTag().equals(war.getOpponentTag())) {
                        for (War war1 : match.getWars()) {
                            // The end time serves as the war's key; only the first war with an
                            // equal end time is removed.
                            if (war1.getEndTime().equals(war.getEndTime())) {

                                // The stored war, not the passed one, decides which point to take
                                // back, so the stored scores count. A stored draw removes no
                                // point.
                                int winner = getWarWinner(war1, bracket.isTimeTieBreaker());
                                if (winner == 0){
                                    match.getFirstTeam().setPoints(match.getFirstTeam().getPoints() - 1);
                                } else if (winner == 1){
                                    match.getSecondTeam().setPoints(match.getSecondTeam().getPoints() - 1);
                                }


                                // Removing from the list being iterated is only valid because the
                                // loop breaks right after this block; another iteration step would
                                // throw ConcurrentModificationException.
                                match.getWars().remove(war1);
                                // Removing a war can keep the winner, switch it, or leave no
                                // winner; all three cases are handled below.
                                BracketTeamResult matchWinner = getMatchWinner(bracket.getRounds().get(round).getType(), match);
                                if (matchWinner != null) {
                                    boolean propagate = false;
                                    if (matchWinner.getTag().equals(match.getFirstTeam().getTag())) {
                                        if (!match.getFirstTeam().isWinner()) {
                                            match.getFirstTeam().setWinner(true);
                                            propagate = true;
                                        }
                                        if (match.getSecondTeam().isWinner()) {
                                            match.getSecondTeam().setWinner(false);
                                        }
                                    } else {
                                        if (!match.getSecondTeam().isWinner()) {
                                            match.getSecondTeam().setWinner(true);
                                            propagate = true;
                                        }
                                        if (match.getFirstTeam().isWinner()) {
                                            match.getFirstTeam().setWinner(false);
                                        }
                                    }
                                    if (propagate) {

                                        BracketTeamResult first;
                                        BracketTeamResult second;
                                        for (int j = round; j + 1 < bracket.getRounds().size(); j++) {
                                            matches = bracket.getRounds().get(j + 1).getMatches();
                                            if (i % 2 == 0) {
                                                i /= 2;
                                                first = matches.get(i).getFirstTeam();
                                                second = matches.get(i).getSecondTeam();
                                            } else {
                                                i = (i - 1) / 2;
                                                first = matches.get(i).getSecondTeam();
                                                second = matches.get(i).getFirstTeam();
                                            }
                                            matches.get(i).resetWars();
                                            if (round == j) {
                                                first.reset();
                                                first.setBadge(matchWinner.getBadge());
                                                first.setName(matchWinner.getName());
                                                first.setTag(matchWinner.getTag());
                                            } else {
                                                first.makeTBD();
                                            }
                                            second.reset();

                                            syncScheduledWars(matches.get(i));
                                        }
                                    }
                                }else if (match.getFirstTeam().isWinner() || match.getSecondTeam().isWinner()){
                                    // Both flags are cleared, since the remaining wars decide no
                                    // winner.
                                    match.getFirstTeam().setWinner(false);
                                    match.getSecondTeam().setWinner(false);

                                    BracketTeamResult first;
                                    BracketTeamResult second;
                                    for (int j = round; j+1 < bracket.getRounds().size(); j++) {
                                        matches = bracket.getRounds().get(j + 1).getMatches();
                                        if (i % 2 == 0){
                                            i /= 2;
                                            first = matches.get(i).getFirstTeam();
                                            second = matches.get(i).getSecondTeam();
                                        }else{
                                            i = (i - 1) / 2;
                                            first = matches.get(i).getSecondTeam();
                                            second = matches.get(i).getFirstTeam();
                                        }
                                        matches.get(i).resetWars();
                                        first.makeTBD();
                                        second.reset();

                                        syncScheduledWars(matches.get(i));
                                    }
                                }
                                // Stops after the first war with this end time.
                                break;
                            }
                        }
                        // Written even when no stored war had the end time; the brackets list then
                        // goes back unchanged.
                        transaction.update(documentReference, "brackets", brackets);
                        return null;
                    }
                }
            }
        }
        // Reached only when the bracket or the match was not found.
        return null;
    }


    /**
     * Runs inside a Firestore transaction and replaces the scores of one stored war, found by end
     * time, with those of the passed war. It then shifts points between the two teams to reflect
     * the new result and recomputes the match winner, with the same propagation as
     * addWarToBracket. Returns null; writes nothing if the tournament, bracket or match is
     * missing.
     */
    public Void updateWarInBracket(DocumentReference documentReference, String bracketTitle, int round, War war, Transaction transaction) throws FirebaseFirestoreException {

        Tournament tournament = transaction.get(documentReference).toObject(Tournament.class);

        if (tournament == null) {
            return null;
        }

        List<Bracket> brackets = tournament.getBrackets();
        List<Match> matches;
        for (Bracket bracket : brackets) {
            if (bracket.getTitle().equals(bracketTitle)) {

                matches = bracket.getRounds().get(round).getMatches();
                int i = -1;
                for (Match match : matches) {
                    i++;
                    if (match.getFirstTeam().getTag().equals(war.getClanTag()) && match.getSecondTeam().getTag().equals(war.getOpponentTag())) {
                        for (War war1 : match.getWars()) {
                            // Wars with another end time are skipped. The end time is kept as the
                            // key and is not copied.
                            if (!war1.getEndTime().equals(war.getEndTime())) {
                                continue;
                            }

                            // The old result is taken before the scores change, so the point it
                            // gave can be moved.
                            int prevWinner = getWarWinner(war1, bracket.isTimeTieBreaker());

                            // Only the six score fields are copied; other fields of the stored war
                            // keep their values.
                            war1.setClanStars(war.getClanStars());
                            war1.setClanDestructionPercentage(war.getClanDestructionPercentage());
                            war1.setClanDuration(war.getClanDuration());
                            war1.setOpponentStars(war.getOpponentStars());
                            war1.setOpponentDestructionPercentage(war.getOpponentDestructionPercentage());
                            war1.setOpponentDuration(war.getOpponentDuration());

                            int winner = getWarWinner(war1, bracket.isTimeTieBreaker());
                            // Each team keeps one point per war it wins. For example, a previous
                            // clan win (0) that becomes an opponent win (1) gives the second team
                            // +1 and the first -1. An unchanged winner changes nothing.
                            if (winner == 0){
                                if (prevWinner != 0){
                                    match.getFirstTeam().setPoints(match.getFirstTeam().getPoints() + 1);
                                }
                                if (prevWinner == 1){
                                    match.getSecondTeam().setPoints(match.getSecondTeam().getPoints() - 1);
                                }

                            } else if (winner == 1){
                                if (prevWinner != 1){
                                    match.getSecondTeam().setPoints(match.getSecondTeam().getPoints() + 1);
                                }
                                if (prevWinner == 0){
                                    match.getFirstTeam().setPoints(match.getFirstTeam().getPoints() - 1);
                                }
                            }else{
                                // The war is now a draw, so the point from the earlier result, if
                                // there was one, is taken back.
                                if (prevWinner == 0){
                                    match.getFirstTeam().setPoints(match.getFirstTeam().getPoints() - 1);
                                }
                                if (prevWinner == 1){
                                    match.getSecondTeam().setPoints(match.getSecondTeam().getPoints() - 1);
                                }
                            }

                            // From here the winner handling matches addWarToBracket.
                            BracketTeamResult matchWinner = getMatchWinner(bracket.getRounds().get(round).getType(), match);
                            if (matchWinner != null) {
                                boolean propagate = false;
                                if (matchWinner.getTag().equals(match.getFirstTeam().getTag())) {
                                    if (!match.getFirstTeam().isWinner()) {
                                        match.getFirstTeam().setWinner(true);
                                        propagate = true;
                                    }
                                    if (match.getSecondTeam().isWinner()) {
                                        match.getSecondTeam().setWinner(false);
                                    }
                                } else {
                                    if (!match.getSecondTeam().isWinner()) {
                                        match.getSecondTeam().setWinner(true);
                                        propagate = true;
                                    }
                                    if (match.getFirstTeam().isWinner()) {
                                        match.getFirstTeam().setWinner(false);
                                    }
                                }
                                if (propagate) {

                                    BracketTeamResult first;
                                    BracketTeamResult second;
                                    for (int j = round; j + 1 < bracket.getRounds().size(); j++) {
                                        matches = bracket.getRounds().get(j + 1).getMatches();
                                        if (i % 2 == 0) {
                                            i /= 2;
                                            first = matches.get(i).getFirstTeam();
                                            second = matches.get(i).getSecondTeam();
                                        } else {
                                            i = (i - 1) / 2;
                                            first = matches.get(i).getSecondTeam();
                                            second = matches.get(i).getFirstTeam();
                                        }
                                        matches.get(i).resetWars();
                                        if (round == j) {
                                            first.reset();
                                            first.setBadge(matchWinner.getBadge());
                                            first.setName(matchWinner.getName());
                                            first.setTag(matchWinner.getTag());
                                        } else {
                                            first.makeTBD();
                                        }
                                        second.reset();

                                        syncScheduledWars(matches.get(i));
                                    }
                                }
                            }else if (match.getFirstTeam().isWinner() || match.getSecondTeam().isWinner()){
                                // No winner after the edit: both flags are cleared and the later
                                // rounds the old winner reached are set back.
                                match.getFirstTeam().setWinner(false);
                                match.getSecondTeam().setWinner(false);

                                BracketTeamResult first;
                                BracketTeamResult second;
                                for (int j = round; j+1 < bracket.getRounds().size(); j++) {
                                    matches = bracket.getRounds().get(j + 1).getMatches();
                                    if (i % 2 == 0){
                                        i /= 2;
                                        first = matches.get(i).getFirstTeam();
                                        second = matches.get(i).getSecondTeam();
                                    }else{
                                        i = (i - 1) / 2;
                                        first = matches.get(i).getSecondTeam();
                                        second = matches.get(i).getFirstTeam();
                                    }
                                    matches.get(i).resetWars();
                                    first.makeTBD();
                                    second.reset();

                                    syncScheduledWars(matches.get(i));
                                }
                            }
                            // Only the first war with a matching end time is updated.
                            break;
                        }
                        // Written even when no stored war had this end time, which leaves the
                        // brackets as they were read.
                        transaction.update(documentReference, "brackets", brackets);
                        return null;
                    }
                }
            }
        }
        return null;
    }


    /**
     * The bracket is identified only by its title.
     */
    public MutableLiveData<String> deleteBracket(String tournamentId, String bracketTitle){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Delete the specified bracket and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RemoveBracketTask(documentReference, bracketTitle))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteBracketOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteBracketOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * round is a zero-based index into the bracket's rounds, as in the bracket war methods.
     */
    public MutableLiveData<String> deleteScheduledWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar scheduledWar) {
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Delete the specified scheduled war from the given match and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RemoveScheduledWarTask(documentReference, bracketTitle, round, scheduledWar))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteScheduledWarOfMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteScheduledWarOfMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Same flow as deleteScheduledWarOfMatch, but addressed by table title and without a round.
     */
    public MutableLiveData<String> deleteScheduledWarOfTable(String tournamentId, String tableTitle, ScheduledWar scheduledWar) {
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // delete the specified scheduled war and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new WarScheduleRemover(documentReference, tableTitle, scheduledWar))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteScheduledWarOfTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteScheduledWarOfTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * The table is identified only by its title within the tournament document.
     */
    public MutableLiveData<String> deleteTable(String tournamentId, String tableTitle){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Delete the specified table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RemoveTableTask(documentReference, tableTitle))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * The team is identified by its tag within the named table.
     */
    public MutableLiveData<String> deleteTableTeamResult(String tournamentId, String tableTitle, String teamTag){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // delete the specified table team result and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RemoveTeamFromTableTask(documentReference, tableTitle, teamTag))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteTableTeamResultOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteTableTeamResultOnFailure(dataFetchResult));
        return dataFetchResult;
    }

    /**
     * Deletes the whole document with a plain delete instead of a transaction, so its brackets and
     * tables go with it.
     */
    public MutableLiveData<String> deleteTournament(String tournamentId){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        // A null id sends nothing and leaves the holder unset.
        if (tournamentId != null){
            DocumentReference documentReference = mCollectionReference.document(tournamentId);
            // Delete the tournament document
            documentReference.delete()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteTournamentOnSuccess(dataFetchResult, tournamentId))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteTournamentOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }

    /**
     * Like addWarToMatch, this hands the repository itself to the task, together with bracket
     * title, round index and war.
     */
    public MutableLiveData<String> deleteWarOfMatch(String tournamentId, String bracketTitle, int round, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // delete the specified war from the given match and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new DeleteWarOfMatchTransaction(this, documentReference, bracketTitle, round, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteWarOfMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteWarOfMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Removes the war from a table rather than from a bracket match.
     */
    public MutableLiveData<String> deleteWarOfTable(String tournamentId, String tableTitle, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Remove the specified WarResult from the table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RemoveWarTransaction(documentReference, tableTitle, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteWarOfTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteWarOfTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * The team is passed whole to the task, together with the title of the table holding it.
     */
    public MutableLiveData<String> editTeam(String tournamentId, String tableTitle, Team team){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Update the specified team of the table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new TeamReplacer(documentReference, tableTitle, team))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new EditTeamOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new EditTeamOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * fillTeams is forwarded to the task unchanged, after the round index and before the scheduled
     * war.
     */
    public MutableLiveData<String> scheduleWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar scheduledWar, boolean fillTeams) {
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Add the scheduled war to the specified match and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new ScheduleWarTransaction(documentReference, bracketTitle, round, fillTeams, scheduledWar))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ScheduleWarOfMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ScheduleWarOfMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Table counterpart of scheduleWarOfMatch, with no round index and no fillTeams flag.
     */
    public MutableLiveData<String> scheduleWarOfTable(String tournamentId, String tableTitle, ScheduledWar scheduledWar){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Add the scheduled war to the table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new ScheduleWarTask(documentReference, tableTitle, scheduledWar))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ScheduleWarOfTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ScheduleWarOfTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * bracketTitle selects the stored bracket, and bracket is the content handed to the task.
     */
    public MutableLiveData<String> updateBracket(String tournamentId, String bracketTitle, Bracket bracket){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // A null bracket sends nothing, and the holder is then never set by this method.
        if (bracket != null){
            // Update the specified bracket and save the transaction
            FirebaseFirestore.getInstance().runTransaction(new UpdateBracketTask(documentReference, bracketTitle, bracket))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateBracketOnSuccess(dataFetchResult, tournamentId))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateBracketOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }


    /**
     * newStart is handed to the task alongside the scheduled war and the match's bracket title and
     * round.
     */
    public MutableLiveData<String> updateScheduledWarOfMatch(String tournamentId, String bracketTitle, int round, ScheduledWar scheduledWar, Date newStart) {
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Reschedule the given scheduled war of the specified match and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new RescheduleWarTransaction(documentReference, bracketTitle, round, scheduledWar, newStart))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateScheduledWarOfMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateScheduledWarOfMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Table counterpart of updateScheduledWarOfMatch, addressed by table title instead of bracket
     * and round.
     */
    public MutableLiveData<String> updateScheduledWarOfTable(String tournamentId, String tableTitle, ScheduledWar scheduledWar, Date newStart) {
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Reschedule the given scheduled war of the table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new UpdateScheduledWarTask(documentReference, tableTitle, scheduledWar, newStart))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateScheduledWarOfTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateScheduledWarOfTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * tableTitle selects the stored table, and table is the content handed to the task.
     */
    public MutableLiveData<String> updateTable(String tournamentId, String tableTitle, Table table){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // A null table sends nothing, and the holder is then never set by this method.
        if (table != null){
            // Update the specified table and save the transaction
            FirebaseFirestore.getInstance().runTransaction(new UpdateTableTransaction(documentReference, tableTitle, table))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateTableOnSuccess(dataFetchResult, tournamentId))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateTableOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }


    /**
     * Writes only the listed fields of an existing tournament document, with a plain update rather
     * than a transaction. Fields not listed, such as brackets and tables, keep their stored
     * values. Firestore's update fails when the document does not exist, and the failure callback
     * then fills the holder.
     */
    public MutableLiveData<String> updateTournament(Tournament tournament){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        // A null tournament sends nothing.
        if (tournament != null){
            // The document is addressed by the id held in the tournament object itself.
            DocumentReference documentReference = mCollectionReference.document(tournament.getId());
            // Update the fields of the tournament document
            String title = tournament.getTitle();
            // update takes the first field and value separately and the rest as alternating name
            // and value pairs. This array must therefore keep an even length, with each name
            // directly before its value.
            Object[] moreFieldsAndValues = {
                    "banner", tournament.getBanner(),
                    "description", tournament.getDescription(),
                    "start", tournament.getStart(),
                    "end", tournament.getEnd(),
                    "discordInvite", tournament.getDiscordInvite(),
                    "active", tournament.isActive(),
                    "prizePool", tournament.getPrizePool(),
                    "twitterLink", tournament.getTwitterLink(),
                    "youtubeLink", tournament.getYoutubeLink(),
                    "twitchLink", tournament.getTwitchLink(),
                    "townhallLevel", tournament.getTownhallLevel(),
                    "format", tournament.getFormat(),
                    "language", tournament.getLanguage(),
                    "participants", tournament.getParticipants(),
                    "maxParticipants", tournament.getMaxParticipants(),
                    "signUpEnabled", tournament.isSignUpEnabled()};
            // The success callback receives the whole tournament object rather than only its id.
            documentReference.update("title", title, moreFieldsAndValues)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SetTournamentIdOnSuccess(dataFetchResult, tournament))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateTournamentOnFailure(dataFetchResult));
        }
        return dataFetchResult;
    }


    /**
     * Like addWarToMatch, this hands the repository to the task along with the edited war.
     */
    public MutableLiveData<String> updateWarOfMatch(String tournamentId, String bracketTitle, int round, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Update the specified war and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new StoreWarTransaction(this, documentReference, bracketTitle, round, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateWarOfMatchOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateWarOfMatchOnFailure(dataFetchResult));
        return dataFetchResult;
    }


    /**
     * Table counterpart of updateWarOfMatch; no bracket points or winners are involved.
     */
    public MutableLiveData<String> updateWarOfTable(String tournamentId, String tableTitle, War war){
        MutableLiveData<String> dataFetchResult = new MutableLiveData<>();
        DocumentReference documentReference = mCollectionReference.document(tournamentId);

        // Update the given war of the table and save the transaction
        FirebaseFirestore.getInstance().runTransaction(new UpdateWarOfTableTransaction(documentReference, tableTitle, war))
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateWarOfTableOnSuccess(dataFetchResult, tournamentId))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new UpdateWarOfTableOnFailure(dataFetchResult));
        return dataFetchResult;
    }

}
