/*
 * Binds the settings screen's views to a SettingsViewModel: observable fields on the view model
 * drive the visibility, text and background of views, and seven click listeners plus a text
 * watcher are routed to view model methods. Each observable sits in one of twelve observer slots
 * (0 to 11). A change in slot n sets bit 2^n in mDirtyFlags, setting a view model sets 0x400, and
 * invalidateAll sets 0x1000. executeBindings takes and clears those bits under the object lock and
 * touches only the views whose mask overlaps them. Every mask contains 0x1400, so a full
 * invalidation or a new view model refreshes every binding, while a single field change refreshes
 * only its own views.
 */
package com.calroria.utv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calroria.balance.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression. Each id maps to a slot from 17 to 30
     * in the array that mapBindings fills, after the bound views in slots 0 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the casts in the private constructor. For example, the
        // view with id logo lands in bindings[17] and is cast there to ImageView, so shifting a
        // slot would cast the wrong view.
        sViewsWithIds.put(R.id.logo, 17);
        sViewsWithIds.put(R.id.messageTextBox, 18);
        sViewsWithIds.put(R.id.txtDeviceSerial, 19);
        sViewsWithIds.put(R.id.txtEndDate, 20);
        sViewsWithIds.put(R.id.changeLanguageLayout, 21);
        sViewsWithIds.put(R.id.radioGroupLanguage, 22);
        sViewsWithIds.put(R.id.radioEnglish, 23);
        sViewsWithIds.put(R.id.radioSpanish, 24);
        sViewsWithIds.put(R.id.radioPotugal, 25);
        sViewsWithIds.put(R.id.radioNederlands, 26);
        sViewsWithIds.put(R.id.radioChinese, 27);
        sViewsWithIds.put(R.id.radioVietnam, 28);
        sViewsWithIds.put(R.id.radioArab, 29);
        sViewsWithIds.put(R.id.radioFrench, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView11;
    /**
     * The views in slots 11 and 15 are not passed to the superclass constructor, so they are kept
     * here. mboundView11 takes languageVisibility; mboundView15 takes the error background,
     * message and visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    // listeners
    private OnClickListenerImpl mViewModelSaveLanguageAndroidViewViewOnClickListener;
    /**
     * Each listener field is created the first time executeBindings needs it and is then reused;
     * only its target view model is replaced through setValue.
     */
    private OnClickListenerImpl1 mViewModelOpenSystemSettingsAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelSubscribeClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelToggleStartOnBootAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelCancelLanguageChangeAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnBackClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelShowLanguageSelectorAndroidViewViewOnClickListener;
    /**
     * Holds the watcher added to inputField in the previous pass so that the next pass can remove
     * it; it is null before the first pass.
     */
    private android.text.TextWatcher mOldViewModelInputWatcher;

    /**
     * mapBindings walks the inflated root and fills a 31-slot array (17 tagged views plus 14
     * id-only views). The private constructor then casts those slots into fields.
     */
    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 12 is the number of observer slots, which matches cases 0 to 11 in
        // onFieldChange. The casts follow the superclass constructor's parameter order, and each
        // index must hold a view of the cast type.
        super(bindingComponent, root, 12
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioGroup) bindings[22]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // The tags that served only to locate bound views during mapBindings are cleared, so they
        // do not stay on the views.
        this.inputField.setTag(null);
        this.topBar.setTag(null);
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        this.applyButton.setTag(null);
        this.refreshButton.setTag(null);
        this.footerBar.setTag(null);
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.progressBar.setTag(null);
        this.optionsContainer.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.helpButton.setTag(null);
        this.menuButton.setTag(null);
        this.closeButton.setTag(null);
        this.inputLayout.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Leaves only the full-invalidation bit set, so the first executeBindings applies every
        // binding. This overwrites the all-ones field initializer, which has already run after the
        // super call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than ORed because 0x1000 alone already matches every mask
        // in executeBindings; any other pending bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Schedules an executeBindings pass instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writers use, so a bit set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic setter for callers that know only a variable id. Any other id returns false with
        // no change, and a value that is not a SettingsViewModel throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((com.calroria.utv.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calroria.utv.viewmodel.SettingsViewModel ViewModel) {
        // Slot 10 observes the view model itself, so a whole-object notification from it reaches
        // onViewModelChanged. Registering a different object moves the observation to that object.
        updateRegistration(10, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Because 0x400 is in every mask, a new view model, or null, rebinds all fields,
            // listeners and the watcher.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot of the observable that reported the change. Returning true
        // marks the change as dirtying, which leads the base class to request a rebind; false
        // causes nothing to happen.
        switch (localFieldId) {
            case 0 :
                return onBackgroundChanged((androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable>) object, fieldId);
            case 1 :
                return onVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onTextVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onPanelVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onIndicatorVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onSecondaryVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onContainerVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onFooterVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onViewModelChanged((com.calroria.utv.viewmodel.SettingsViewModel) object, fieldId);
            case 11 :
                return onCaptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot outside 0 to 11 marks nothing dirty.
        return false;
    }
    private boolean onBackgroundChanged(androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable> ViewModelBackground, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField and ObservableInt send
        // from set(); notices for any other property id are ignored. For example,
        // errorBackground.set(...) arrives as slot 0 with fieldId 0 and sets 0x1, so only the
        // mboundView15 background write runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: inputVisibility, which is shared by inputField, closeButton and
     * inputLayout.
     */
    private boolean onVisibilityChanged(androidx.databinding.ObservableInt ViewModelInputVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: errorVisibility, which is applied to mboundView15.
     */
    private boolean onTextVisibilityChanged(androidx.databinding.ObservableInt ViewModelTextVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: contentVisibility, which is applied to refreshButton.
     */
    private boolean onPanelVisibilityChanged(androidx.databinding.ObservableInt ViewModelPanelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: menuVisibility, which is applied to optionsContainer.
     */
    private boolean onIndicatorVisibilityChanged(androidx.databinding.ObservableInt ViewModelIndicatorVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: progressVisibility, which is shared by summaryText and progressBar.
     */
    private boolean onSecondaryVisibilityChanged(androidx.databinding.ObservableInt ViewModelSecondaryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: errorMessage, which becomes the text of mboundView15.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: statusMessage, which becomes the text of summaryText.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: languageVisibility, which is applied to mboundView11.
     */
    private boolean onContainerVisibilityChanged(androidx.databinding.ObservableInt ViewModelContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: languageSectionVisibility, which is applied to footerBar.
     */
    private boolean onFooterVisibilityChanged(androidx.databinding.ObservableInt ViewModelFooterVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: the view model as a whole. Its bit is in every mask, so a change here
     * redoes every read and write.
     */
    private boolean onViewModelChanged(com.calroria.utv.viewmodel.SettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: screenTitle, which becomes the text of titleText.
     */
    private boolean onCaptionChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelCaption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A change that arrives while views
        // are being updated therefore sets a fresh bit and gets its own pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local variable, so the whole pass works against one
        // reference even if setViewModel runs in the meantime.
        com.calroria.utv.viewmodel.SettingsViewModel viewModel = this.viewModel;
        android.graphics.drawable.ColorDrawable viewModelBackgroundGet = null;
        // These defaults are used when the view model or a field is null: 0 for visibilities,
        // which equals View.VISIBLE, and null for texts, the background, the listeners and the
        // watcher. As a result, views are shown and cleared rather than hidden.
        int viewModelInputVisibilityGet = 0;
        int viewModelTextVisibilityGet = 0;
        int viewModelPanelVisibilityGet = 0;
        int viewModelIndicatorVisibilityGet = 0;
        int viewModelSecondaryVisibilityGet = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelSubtitleGet = null;
        int viewModelContainerVisibilityGet = 0;
        int viewModelFooterVisibilityGet = 0;
        java.lang.String viewModelCaptionGet = null;
        android.text.TextWatcher viewModelInputWatcher = null;
        android.view.View.OnClickListener viewModelSaveLanguageAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOpenSystemSettingsAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelSubscribeClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelToggleStartOnBootAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelCancelLanguageChangeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnBackClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelShowLanguageSelectorAndroidViewViewOnClickListener = null;

        // 0x1fff covers bits 0 to 12; when no bit is set, no field is read.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask is the field's own bit plus 0x400 and 0x1000; here 0x1401 = 0x1000 | 0x400
            // | 0x1. Re-registering slot 0 points the observer at whatever errorBackground the
            // current view model holds, or at nothing if there is no view model.
            if ((dirtyFlags & 0x1401L) != 0) {
                androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable> viewModelBackground = ((viewModel != null) ? viewModel.errorBackground : null);
                updateRegistration(0, viewModelBackground);
                if (viewModelBackground != null) {
                    viewModelBackgroundGet = viewModelBackground.get();
                }
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                androidx.databinding.ObservableInt viewModelInputVisibility = ((viewModel != null) ? viewModel.inputVisibility : null);
                updateRegistration(1, viewModelInputVisibility);
                if (viewModelInputVisibility != null) {
                    viewModelInputVisibilityGet = viewModelInputVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                androidx.databinding.ObservableInt viewModelTextVisibility = ((viewModel != null) ? viewModel.errorVisibility : null);
                updateRegistration(2, viewModelTextVisibility);
                if (viewModelTextVisibility != null) {
                    viewModelTextVisibilityGet = viewModelTextVisibility.get();
                }
            }
            // The listeners and the watcher depend only on the view model reference, so only bits
            // 0x400 and 0x1000 lead into this block.
            if ((dirtyFlags & 0x1400L) != 0) {
                // When the view model is null, each listener local stays null, and the later
                // setOnClickListener call then removes the view's previous listener.
                if(viewModel != null) {
                    // read viewModel::saveLanguage
                    viewModelSaveLanguageAndroidViewViewOnClickListener = (((mViewModelSaveLanguageAndroidViewViewOnClickListener == null) ? (mViewModelSaveLanguageAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSaveLanguageAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::openSystemSettings
                    viewModelOpenSystemSettingsAndroidViewViewOnClickListener = (((mViewModelOpenSystemSettingsAndroidViewViewOnClickListener == null) ? (mViewModelOpenSystemSettingsAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOpenSystemSettingsAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::subscribeClicked
                    viewModelSubscribeClickedAndroidViewViewOnClickListener = (((mViewModelSubscribeClickedAndroidViewViewOnClickListener == null) ? (mViewModelSubscribeClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelSubscribeClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::toggleStartOnBoot
                    viewModelToggleStartOnBootAndroidViewViewOnClickListener = (((mViewModelToggleStartOnBootAndroidViewViewOnClickListener == null) ? (mViewModelToggleStartOnBootAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelToggleStartOnBootAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::cancelLanguageChange
                    viewModelCancelLanguageChangeAndroidViewViewOnClickListener = (((mViewModelCancelLanguageChangeAndroidViewViewOnClickListener == null) ? (mViewModelCancelLanguageChangeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelCancelLanguageChangeAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::onBackClicked
                    viewModelOnBackClickedAndroidViewViewOnClickListener = (((mViewModelOnBackClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnBackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnBackClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // read viewModel::showLanguageSelector
                    viewModelShowLanguageSelectorAndroidViewViewOnClickListener = (((mViewModelShowLanguageSelectorAndroidViewViewOnClickListener == null) ? (mViewModelShowLanguageSelectorAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelShowLanguageSelectorAndroidViewViewOnClickListener).setValue(viewModel));
                }
                if(viewModel != null) {
                    // createCodeWatcher is called on every pass that reaches this block. Its
                    // result then replaces the previous watcher on inputField further down.
                    viewModelInputWatcher = viewModel.createCodeWatcher();
                }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                androidx.databinding.ObservableInt viewModelPanelVisibility = ((viewModel != null) ? viewModel.contentVisibility : null);
                updateRegistration(3, viewModelPanelVisibility);
                if (viewModelPanelVisibility != null) {
                    viewModelPanelVisibilityGet = viewModelPanelVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                androidx.databinding.ObservableInt viewModelIndicatorVisibility = ((viewModel != null) ? viewModel.menuVisibility : null);
                updateRegistration(4, viewModelIndicatorVisibility);
                if (viewModelIndicatorVisibility != null) {
                    viewModelIndicatorVisibilityGet = viewModelIndicatorVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                androidx.databinding.ObservableInt viewModelSecondaryVisibility = ((viewModel != null) ? viewModel.progressVisibility : null);
                updateRegistration(5, viewModelSecondaryVisibility);
                if (viewModelSecondaryVisibility != null) {
                    viewModelSecondaryVisibilityGet = viewModelSecondaryVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = ((viewModel != null) ? viewModel.errorMessage : null);
                updateRegistration(6, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = ((viewModel != null) ? viewModel.statusMessage : null);
                updateRegistration(7, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x1500L) != 0) {
                androidx.databinding.ObservableInt viewModelContainerVisibility = ((viewModel != null) ? viewModel.languageVisibility : null);
                updateRegistration(8, viewModelContainerVisibility);
                if (viewModelContainerVisibility != null) {
                    viewModelContainerVisibilityGet = viewModelContainerVisibility.get();
                }
            }
            if ((dirtyFlags & 0x1600L) != 0) {
                androidx.databinding.ObservableInt viewModelFooterVisibility = ((viewModel != null) ? viewModel.languageSectionVisibility : null);
                updateRegistration(9, viewModelFooterVisibility);
                if (viewModelFooterVisibility != null) {
                    viewModelFooterVisibilityGet = viewModelFooterVisibility.get();
                }
            }
            // 0x1c00 = 0x1000 | 0x800 | 0x400, where screenTitle's own bit is 0x800.
            if ((dirtyFlags & 0x1c00L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelCaption = ((viewModel != null) ? viewModel.screenTitle : null);
                updateRegistration(11, viewModelCaption);
                if (viewModelCaption != null) {
                    viewModelCaptionGet = viewModelCaption.get();
                }
            }
        }
        // Views are written only after all values have been read, and each write uses the same
        // mask as its read, so a view changes only when its value was recomputed. For example,
        // statusMessage.set(...) sets 0x80. Since 0x80 & 0x1480 is non-zero, the summaryText text
        // updates, while 0x80 & 0x1420 is zero, so its visibility is left alone.
        if ((dirtyFlags & 0x1402L) != 0) {
            this.inputField.setVisibility(viewModelInputVisibilityGet);
            this.closeButton.setVisibility(viewModelInputVisibilityGet);
            this.inputLayout.setVisibility(viewModelInputVisibilityGet);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // The watcher of the last pass is removed first, so each rebind leaves one watcher.
            this.inputField.removeTextChangedListener(mOldViewModelInputWatcher);
            this.inputField.addTextChangedListener(viewModelInputWatcher);
            mOldViewModelInputWatcher = viewModelInputWatcher;
            // Pairs views with view model calls: backButton calls showLanguageSelector,
            // clearButton calls onBackClicked, applyButton calls saveLanguage, refreshButton calls
            // cancelLanguageChange, helpButton calls openSystemSettings, menuButton calls
            // toggleStartOnBoot and closeButton calls subscribeClicked.
            this.backButton.setOnClickListener(viewModelShowLanguageSelectorAndroidViewViewOnClickListener);
            this.clearButton.setOnClickListener(viewModelOnBackClickedAndroidViewViewOnClickListener);
            this.applyButton.setOnClickListener(viewModelSaveLanguageAndroidViewViewOnClickListener);
            this.refreshButton.setOnClickListener(viewModelCancelLanguageChangeAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(viewModelOpenSystemSettingsAndroidViewViewOnClickListener);
            this.menuButton.setOnClickListener(viewModelToggleStartOnBootAndroidViewViewOnClickListener);
            this.closeButton.setOnClickListener(viewModelSubscribeClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            this.refreshButton.setVisibility(viewModelPanelVisibilityGet);
        }
        if ((dirtyFlags & 0x1600L) != 0) {
            this.footerBar.setVisibility(viewModelFooterVisibilityGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the content is unchanged, and it
            // treats null as unchanged while the view's text is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCaptionGet);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            // summaryText has two separate bindings: its text comes from slot 7 and its visibility
            // from slot 5, so each can refresh without the other.
            this.summaryText.setVisibility(viewModelSecondaryVisibilityGet);
            this.progressBar.setVisibility(viewModelSecondaryVisibilityGet);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            this.optionsContainer.setVisibility(viewModelIndicatorVisibilityGet);
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            // mboundView11 is written only here, from languageVisibility; with no view model it is
            // left visible.
            this.mboundView11.setVisibility(viewModelContainerVisibilityGet);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // mboundView15 gets its background, text and visibility from three separate slots (0,
            // 6 and 2), so each refreshes independently.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView15, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            this.mboundView15.setVisibility(viewModelTextVisibilityGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this listener forwards to, replaced on each pass through setValue.
         */
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        /**
         * Returns this only for a non-null view model, so a caller that attaches the result
         * attaches nothing rather than a listener whose onClick would throw NullPointerException.
         */
        public OnClickListenerImpl setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to saveLanguage; this listener is attached to
            // applyButton.
            this.value.saveLanguage(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to openSystemSettings and is
     * attached to helpButton.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl1 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openSystemSettings(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to subscribeClicked and is
     * attached to closeButton.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl2 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.subscribeClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to toggleStartOnBoot and is
     * attached to menuButton.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl3 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleStartOnBoot(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to cancelLanguageChange and is
     * attached to refreshButton.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl4 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelLanguageChange(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to onBackClicked and is attached
     * to clearButton.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl5 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards clicks to showLanguageSelector and is
     * attached to backButton.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.calroria.utv.viewmodel.SettingsViewModel value;
        public OnClickListenerImpl6 setValue(com.calroria.utv.viewmodel.SettingsViewModel value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showLanguageSelector(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.background
        flag 1 (0x2L): viewModel.inputVisibility
        flag 2 (0x4L): viewModel.textVisibility
        flag 3 (0x8L): viewModel.panelVisibility
        flag 4 (0x10L): viewModel.indicatorVisibility
        flag 5 (0x20L): viewModel.secondaryVisibility
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.subtitle
        flag 8 (0x100L): viewModel.containerVisibility
        flag 9 (0x200L): viewModel.footerVisibility
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): viewModel.caption
        flag 12 (0x1000L): invalidateAll
    flag mapping end*/
}
