/*
 * Exposes a read-only LiveData of text that starts without a value and is never set within this
 * class.
 */
package com.seldarex.reydelanochegoplayplay.ui.anime;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AnimeViewModel extends ViewModel {

    private MutableLiveData<String> mText = new MutableLiveData<>();

    public LiveData<String> getText() {
        return mText;
    }
}
