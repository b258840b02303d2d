package com.seldarex.reydelanochegoplayplay.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Obtained per HomeFragment through ViewModelProviders. It exposes one text LiveData.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText;



    /**
     * Returns mText exactly as held. Nothing in this class assigns it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
