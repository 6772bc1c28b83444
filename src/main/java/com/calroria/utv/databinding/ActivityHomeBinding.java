/*
 * Holds typed references to the home screen's header layout, search and settings buttons, header
 * menu RecyclerView and main content container, plus a bindable HomeViewModel. A subclass resolves
 * the views and passes them to the constructor, which stores each in a final field.
 */
package com.calroria.utv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.utv.viewmodel.HomeViewModel;

public abstract class ActivityHomeBinding extends ViewDataBinding{

    @Bindable
    protected HomeViewModel viewModel;
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final TextView settingsButton;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final FrameLayout mainContainer;
    @NonNull
    public final RecyclerView headerMenu;

    /**
     * Views are matched by position, so the two TextView buttons must be passed in this order or
     * their fields swap silently.
     */
    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView searchButton
        , TextView settingsButton
        , RelativeLayout headerLayout
        , FrameLayout mainContainer
        , RecyclerView headerMenu
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchButton = searchButton;
        this.settingsButton = settingsButton;
        this.headerLayout = headerLayout;
        this.mainContainer = mainContainer;
        this.headerMenu = headerMenu;
    }

    /**
     * ActivityHomeBindingImpl stores the model without binding any view to it.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

}
