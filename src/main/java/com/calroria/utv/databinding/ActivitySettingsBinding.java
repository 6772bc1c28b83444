/*
 * Holds typed references to the settings screen's views, plus a bindable SettingsViewModel. These
 * include an input field with its TextInputLayout, hint and error texts, top and footer bars, and
 * a scroll container. There are also an options container, a RadioGroup, eight radio buttons,
 * several image buttons, apply and close buttons, a progress bar and a logo. Each view arrives as
 * a constructor argument and is stored in a final field, so the references are fixed for the
 * binding's lifetime. Subclasses supply the views and implement setViewModel.
 */
package com.calroria.utv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calroria.utv.viewmodel.SettingsViewModel;

public abstract class ActivitySettingsBinding extends ViewDataBinding{

    @NonNull
    public final EditText inputField;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final Button applyButton;
    @NonNull
    public final ImageButton refreshButton;
    @NonNull
    public final RelativeLayout footerBar;
    /**
     * Protected and bindable with no setter in this class; it is set through a subclass's
     * setViewModel.
     */
    @Bindable
    protected SettingsViewModel viewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageButton helpButton;
    /**
     * The eight RadioButton parameters share one type, so their order in the constructor call
     * alone decides which layout view each field receives.
     */
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final RadioButton radioThree;
    @NonNull
    public final RadioButton radioFour;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final RadioButton radioFive;
    @NonNull
    public final RadioButton radioSix;
    @NonNull
    public final RadioButton radioSeven;
    @NonNull
    public final RadioButton radioEight;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final Button closeButton;
    /**
     * Comes from the Material Components library and is kept as its own field alongside
     * inputField, hintText and errorText.
     */
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView errorText;

    /**
     * Arguments are assigned by position. With this many views of repeated types (ImageButton,
     * TextView, RadioButton, Button), a swapped pair still compiles and silently binds the wrong
     * view, so callers must follow this exact parameter order.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputField
        , RelativeLayout topBar
        , ImageButton backButton
        , ScrollView scrollContainer
        , ImageButton clearButton
        , Button applyButton
        , ImageButton refreshButton
        , RelativeLayout footerBar
        , TextView titleText
        , TextView summaryText
        , ProgressBar progressBar
        , ImageView logoImage
        , LinearLayout optionsContainer
        , TextView labelText
        , ImageButton helpButton
        , RadioButton radioOne
        , RadioButton radioTwo
        , RadioButton radioThree
        , RadioButton radioFour
        , RadioGroup optionGroup
        , RadioButton radioFive
        , RadioButton radioSix
        , RadioButton radioSeven
        , RadioButton radioEight
        , ImageButton menuButton
        , Button closeButton
        , TextInputLayout inputLayout
        , TextView hintText
        , TextView errorText
    ) {
        // _localFieldCount sizes the base class's table of observable slots, which subclasses fill
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.topBar = topBar;
        this.backButton = backButton;
        this.scrollContainer = scrollContainer;
        this.clearButton = clearButton;
        this.applyButton = applyButton;
        this.refreshButton = refreshButton;
        this.footerBar = footerBar;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.progressBar = progressBar;
        this.logoImage = logoImage;
        this.optionsContainer = optionsContainer;
        this.labelText = labelText;
        this.helpButton = helpButton;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.optionGroup = optionGroup;
        this.radioFive = radioFive;
        this.radioSix = radioSix;
        this.radioSeven = radioSeven;
        this.radioEight = radioEight;
        this.menuButton = menuButton;
        this.closeButton = closeButton;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    /**
     * The single entry point for the model. Implementations decide whether it is observed and
     * whether a rebind is requested; the EPG binding does both, while the home binding does
     * neither.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

}
