/*
 * ViewModel that exposes one LiveData string, set to fixed placeholder text in the constructor and
 * returned read-only by getText.
 */
package com.zenvoria.diyibo.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TimeLineViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public TimeLineViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
