/*
 * Stand-in for androidx.databinding.DataBinderMapper (the data binding runtime is not served):
 * an app's generated mapper from a layout to its binding class.
 */
package androidx.databinding;

import android.view.View;

/**
 * The library's mapper declares more lookups than this one.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
