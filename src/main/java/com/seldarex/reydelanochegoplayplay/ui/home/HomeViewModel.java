package com.seldarex.reydelanochegoplayplay.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Obtained per HomeFragment through ViewModelProviders. It exposes one text LiveData.
 */
public class HomeViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();



    /**
     * Returns mText exactly as held. It starts with no value, so an observer gets nothing until one
     * is set.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
