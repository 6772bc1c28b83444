/*
 * Holds typed references to the views of the full EPG screen layout, together with the bound
 * FullEpgViewModel. A subclass looks the views up and passes them to the constructor, which stores
 * each in a final field. The subclass also implements setViewModel to store the model and schedule
 * rebinding of the header text.
 */
package com.calroria.utv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jess.ui.TwoWayGridView;
import com.calroria.utv.viewmodel.FullEpgViewModel;

public abstract class ActivityFullEpgBinding extends ViewDataBinding{

    @NonNull
    public final TextView channelName;
    @NonNull
    public final ImageView clockIcon;
    @NonNull
    public final TextView currentTime;
    @NonNull
    public final RelativeLayout dateTimeContainer;
    @NonNull
    public final TwoWayGridView dateGrid;
    @NonNull
    public final LinearLayout datesContainer;
    /**
     * Written by setViewModel in ActivityFullEpgBindingImpl and read there when bindings execute;
     * it stays null until a model is set.
     */
    @Bindable
    protected FullEpgViewModel viewModel;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView epgLabel;
    @NonNull
    public final ListView epgListView;
    @NonNull
    public final ImageView scrollLeftImage;
    @NonNull
    public final ImageView scrollRightImage;
    @NonNull
    public final TextView todayDate;

    /**
     * Arguments are matched by position, so swapping two views of the same type, such as the
     * several TextViews, compiles but binds the wrong view. _localFieldCount tells the base class
     * how many observable slots to track; ActivityFullEpgBindingImpl passes two.
     */
    protected ActivityFullEpgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView channelName
        , ImageView clockIcon
        , TextView currentTime
        , RelativeLayout dateTimeContainer
        , TwoWayGridView dateGrid
        , LinearLayout datesContainer
        , TextView headerText
        , TextView epgLabel
        , ListView epgListView
        , ImageView scrollLeftImage
        , ImageView scrollRightImage
        , TextView todayDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelName = channelName;
        this.clockIcon = clockIcon;
        this.currentTime = currentTime;
        this.dateTimeContainer = dateTimeContainer;
        this.dateGrid = dateGrid;
        this.datesContainer = datesContainer;
        this.headerText = headerText;
        this.epgLabel = epgLabel;
        this.epgListView = epgListView;
        this.scrollLeftImage = scrollLeftImage;
        this.scrollRightImage = scrollRightImage;
        this.todayDate = todayDate;
    }

    /**
     * The implementation here registers the model for change callbacks, marks it dirty and
     * requests a rebind so the header text follows it.
     */
    public abstract void setViewModel(@Nullable FullEpgViewModel viewModel);

}
