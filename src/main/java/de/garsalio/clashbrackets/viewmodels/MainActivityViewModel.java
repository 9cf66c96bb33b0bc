/*
 * Shares the action bar title and visibility between the main activity and its screens through two
 * LiveData fields that start with no value.
 */
package de.garsalio.clashbrackets.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class MainActivityViewModel extends AndroidViewModel {
    private final MutableLiveData<String> mActionBarTitle;
    private final MutableLiveData<Boolean> mActionBarVisible;

    public MainActivityViewModel(Application application) {
        super(application);

        mActionBarTitle = new MutableLiveData<>();
        mActionBarVisible = new MutableLiveData<>();

    }

    /**
     * Returns the mutable LiveData itself, so callers can write to it directly as well as through
     * the setter.
     */
    public MutableLiveData<Boolean> isActionBarVisible() {
        return mActionBarVisible;
    }

    public void setActionBarVisible(Boolean isVisible) {
        // LiveData.setValue is only allowed on the main thread.
        mActionBarVisible.setValue(isVisible);
    }

    public MutableLiveData<String> getActionBarTitle() {
        return mActionBarTitle;
    }

    public void setActionBarTitle(String title) {
        mActionBarTitle.setValue(title);
    }


}
