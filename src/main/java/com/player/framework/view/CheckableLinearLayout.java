/*
 * A LinearLayout that carries a checked flag and exposes it as the state_checked drawable state,
 * so state selectors on the layout's drawables can react to it. onCreateDrawableState reserves one
 * extra slot and merges that state while the layout is checked. setChecked refreshes the drawable
 * state only when the flag changes, and toggle goes through setChecked. The listener getter and
 * setter store nothing.
 */
package com.player.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public interface OnCheckedChangeListener {
    }

    public CheckableLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot gives mergeDrawableStates room for the single checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // Equal values return early, which avoids a needless drawable refresh.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return null;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    }
}
