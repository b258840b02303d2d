package com.seldarex.reydelanochegoplayplay.ui.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds no data of its own; the fragment creates it but never reads from it.
 */
public class NotificationsViewModel extends ViewModel {
    public LiveData<String> getText() {
        return mText;
    }

    /**
     * Never given a value, so getText returns a LiveData with none.
     */
    private MutableLiveData<String> mText = new MutableLiveData<>();
}
