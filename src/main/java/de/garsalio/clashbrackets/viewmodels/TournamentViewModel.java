package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.tournaments.Tournament;
import de.garsalio.clashbrackets.data.tournaments.TournamentsLiveData;

import java.util.List;

public class TournamentViewModel extends AndroidViewModel {

    private final LiveData<List<Tournament>> mTournaments;

    /**
     * filter starts with no value, so the mediator emits nothing until showPastTournaments is
     * called for the first time.
     */
    private final MutableLiveData<Boolean> filter = new MutableLiveData<>();

    public TournamentViewModel(Application application) {
        super(application);

        CollectionReference tournamentsCollection = FirebaseFirestore.getInstance().collection("tournaments");
        // Each filter value builds a new TournamentsLiveData query over the "tournaments"
        // collection, with that flag passed on as showOldTournaments.
        Function<Boolean, LiveData<List<Tournament>>> function = showPast -> {
            return new TournamentsLiveData(tournamentsCollection, showPast);
        };

        // switch to a new tournaments query whenever the filter changes
        this.mTournaments = Transformations.switchMap(filter, function);
    }

    public LiveData<List<Tournament>> getTournaments() {

        return mTournaments;
    }

    /**
     * Calls setValue, so it must run on the main thread. The flag is handed to the query as
     * showOldTournaments.
     */
    public void showPastTournaments(boolean showPast) {
        filter.setValue(showPast);
    }
}
