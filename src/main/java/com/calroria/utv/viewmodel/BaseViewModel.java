/*
 * Base for data-bound view models that holds a Context plus observable icon, label and accent
 * colour state for layouts to bind to. Three ARGB colours are fixed for error, success and primary
 * accents. Icon and label start hidden (GONE), and the accent starts as the primary colour.
 */
package com.calroria.utv.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import androidx.databinding.BaseObservable;

@SuppressWarnings("WeakerAccess")
public class BaseViewModel  extends BaseObservable {
    /**
     * Parsed once when the class loads, so every instance and subclass shares the same three
     * values.
     */
    public static final int colorError = Color.parseColor("#B31818");
    public static final int colorSuccess = Color.parseColor("#1D7222");
    public static final int colorPrimary = Color.parseColor("#2256AF");

    public ObservableInt iconVisibility =  new ObservableInt(View.GONE);
    public ObservableField<Drawable> icon = new ObservableField<>();
    public ObservableInt labelVisibility =  new ObservableInt(View.GONE);
    public ObservableField<String> label = new ObservableField<>("");
    public ObservableInt accentColor =  new ObservableInt(colorPrimary);

    private Context context;

    /**
     * Subclass field initializers run after this constructor has stored the context, so they can
     * already call getContext.
     */
    public BaseViewModel(@NonNull Context context){
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

}
