/*
 * Maps a bound layout's resource id to a new binding object over the given view, covering the
 * home, settings and full EPG screens; getDataBinder is the lookup the data binding library calls.
 */
package com.calroria.balance;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calroria.utv.databinding.ActivityFullEpgBindingImpl;
import com.calroria.utv.databinding.ActivityHomeBindingImpl;
import com.calroria.utv.databinding.ActivitySettingsBindingImpl;

/** The app's layouts that are bound, each to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_home) return new ActivityHomeBindingImpl(bindingComponent, view);
        if (layoutId == R.layout.activity_settings) return new ActivitySettingsBindingImpl(bindingComponent, view);
        if (layoutId == R.layout.activity_full_epg) return new ActivityFullEpgBindingImpl(bindingComponent, view);
        // Any other layout id gets null, meaning this mapper has no binding for it.
        return null;
    }
}
