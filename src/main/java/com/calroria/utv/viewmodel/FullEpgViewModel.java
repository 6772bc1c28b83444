/*
 * Holds one observable string of EPG text for data binding, starting empty; setEpgText replaces it
 * and also raises a change notification for the whole object.
 */
package com.calroria.utv.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

public class FullEpgViewModel extends BaseObservable {
    public ObservableField<String> epgText;
    private Context context;
    private DataListener listener;

    public void setEpgText(String epgText) {
        this.epgText.set(epgText);
        notifyChange();
    }

    /**
     * Has no methods, so an implementation passed to the constructor carries no callbacks.
     */
    public interface DataListener {
    }

    public FullEpgViewModel(Context context, DataListener listener) {
        this.context = context;
        this.listener = listener;

        epgText = new ObservableField<>();
        epgText.set("");
    }

}
