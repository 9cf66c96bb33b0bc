/*
 * Reads sections of the privacy policy from the privacy_policy collection in Firestore as live
 * data.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import de.garsalio.clashbrackets.data.privacy.PrivacySection;
import de.garsalio.clashbrackets.data.privacy.PrivacySectionLiveData;

import java.util.List;

public class PrivacyPolicyViewModel extends AndroidViewModel {

    private final CollectionReference mPrivacyPolicyReference = FirebaseFirestore.getInstance().collection("privacy_policy");

    public PrivacyPolicyViewModel(Application application) {
        super(application);
    }

    /**
     * Unlike the tournament view models, nothing is cached: every call builds a new
     * PrivacySectionLiveData for the given sectionId.
     */
    public LiveData<List<PrivacySection>> getSections(String sectionId) {
        return new PrivacySectionLiveData(mPrivacyPolicyReference, sectionId);
    }


}
