package com.seldarex.reydelanochegoplayplay.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds no data: getText returns a LiveData that has no value.
 */
public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();


    public LiveData<String> getText() {
        return mText;
    }
}
