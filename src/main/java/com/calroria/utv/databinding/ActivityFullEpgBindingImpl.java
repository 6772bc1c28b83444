/*
 * Binds FullEpgViewModel.epgText to the header text view of the full EPG screen. The constructor
 * resolves the layout's views into a 13-slot array, hands them to the base class and schedules a
 * first pass. setViewModel and change callbacks from the model or its epgText observable set dirty
 * bits. executeBindings consumes those bits, re-subscribes to the current epgText and copies its
 * value into headerText. Every read and write of dirtyFlags goes through synchronized(this), so
 * bits set by callbacks are not lost while a pass takes its snapshot.
 */
package com.calroria.utv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jess.ui.TwoWayGridView;
import com.calroria.balance.R;
import com.calroria.utv.viewmodel.FullEpgViewModel;

public class ActivityFullEpgBindingImpl extends ActivityFullEpgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to their slot in the bindings array. Slots 0 and 1, the root and
        // headerText, are absent because mapBindings finds them through the tags the layout gives
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.epg_label, 2);
        sViewsWithIds.put(R.id.channel_name, 3);
        sViewsWithIds.put(R.id.dateTimeContainer, 4);
        sViewsWithIds.put(R.id.today_date, 5);
        sViewsWithIds.put(R.id.clockIcon, 6);
        sViewsWithIds.put(R.id.currentTime, 7);
        sViewsWithIds.put(R.id.datesContainer, 8);
        sViewsWithIds.put(R.id.scrollLeftImage, 9);
        sViewsWithIds.put(R.id.dateTwoWayGridView, 10);
        sViewsWithIds.put(R.id.scrollRightImage, 11);
        sViewsWithIds.put(R.id.epgListView, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // bit 0: epgText, bit 1: viewModel, bit 2: full rebind
    private long dirtyFlags = -1;
    public ActivityFullEpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length, one more than the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityFullEpgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: slot 0 tracks the epgText field and slot 1 tracks the view model
        // itself.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[4]
            , (TwoWayGridView) bindings[10]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ListView) bindings[12]
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (TextView) bindings[5]
            );;
        // Once resolved, the tags on headerText and the root are cleared. setRootTag lets the
        // binding be found from its root view, and invalidateAll queues the first pass.
        this.headerText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only the full-rebind bit set, which falls
                // inside the 0x7 mask that executeBindings tests.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the only variable id this layout accepts; any other id returns false and leaves the
        // binding unchanged.
        if (1 == variableId) {
            setViewModel((FullEpgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FullEpgViewModel viewModel) {
        // Registering slot 1 makes later change notifications from the model reach
        // onViewModelChanged; passing null drops the previous listener.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets bit 0x2, so the next executeBindings sees 0x2 & 0x7 = 2 and rewrites the
            // header.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown slots return false, reporting that nothing was invalidated.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onViewModelChanged((FullEpgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> epgText, int fieldId) {
        // A fieldId of 0 is what ObservableField.set reports, meaning the whole value changed;
        // other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(FullEpgViewModel viewModel, int fieldId) {
        // For the model, only a whole-object change with fieldId 0 marks it dirty; per-property
        // notifications with other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets bits again and leads to a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = null;
        FullEpgViewModel viewModel = this.viewModel;
        ObservableField<String> epgObservable = null;

        // 0x7 covers all three bits, so any change, including a new epgText value alone,
        // recomputes the title.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.epgText
                    epgObservable = viewModel.epgText;
                }
                // Re-subscribing on every pass moves the slot-0 listener to the current model's
                // epgText, or drops it when the model or the field is null.
                updateRegistration(0, epgObservable);


                if (epgObservable != null) {
                    // read viewModel.epgText.get()
                    title = epgObservable.get();
                }
        }
        // With no model or a null epgText, the title stays null and null is passed to the header.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.headerText, title);
        }
    }
}
