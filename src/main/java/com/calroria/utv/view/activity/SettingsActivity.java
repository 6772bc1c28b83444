/*
 * A settings screen built on a data-bound SettingsViewModel, with this activity answering the
 * model's DataListener callbacks for focus, keyboard, errors and language events. The "mustChange"
 * launch extra forces language selection: it goes to the model and blocks Back. It is sent back as
 * "mustChangeLanguage", together with "langChanged", when the screen closes by Back or through the
 * success dialog. Checking a language radio button stores its label, which getSelectedLanguage
 * turns into a language code when the model asks. Results go back through setResult on the launch
 * intent, with flags such as "closeSettings" or "RESTART" telling the caller what happened.
 */
package com.calroria.utv.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calroria.balance.R;
import com.calroria.utv.databinding.ActivitySettingsBinding;
import com.calroria.utv.utils.DeviceUtils;
import com.calroria.utv.view.activity.dialog.ParentSetupActivity;
import com.calroria.utv.viewmodel.SettingsViewModel;
import com.player.framework.CalroriaPlayerAppV3;

public class SettingsActivity extends AppCompatActivity implements SettingsViewModel.DataListener {

    private ActivitySettingsBinding binding;
    private SettingsViewModel viewModel;
    /**
     * Holds the label of the checked radio button, replaced by a language code once
     * getSelectedLanguage finds a match.
     */
    private String selectedLanguage;
    private boolean mustChangeLanguage;
    /**
     * Starts from the "langChanged" launch extra and is updated by onLanguageChangeApplied. It is
     * sent back whenever a close reports the language flags.
     */
    private boolean langChanged;

    /**
     * Checks the radio button for the app's stored language code; an empty or unlisted code leaves
     * every button unchecked. It runs after onViewReady attaches the checked-change listener, so
     * checking a button here also enables Apply and records that button's label.
     */
    private void selectCurrentLanguage() {
        String language = CalroriaPlayerAppV3.getInstance().getLanguage();
        if (!language.isEmpty()) {
            if (language.equals("en")) binding.radioThree.setChecked(true);
            else if (language.equals("pt")) binding.radioSix.setChecked(true);
            else if (language.equals("zh")) binding.radioTwo.setChecked(true);
            else if (language.equals("es")) binding.radioSeven.setChecked(true);
            else if (language.equals("nl")) binding.radioFive.setChecked(true);
            else if (language.equals("vi")) binding.radioEight.setChecked(true);
            else if (language.equals("ar")) binding.radioOne.setChecked(true);
            else if (language.equals("fr")) binding.radioFour.setChecked(true);
        }
    }

    @Override
    public void showSuccess(String endDate) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success_activation);

        TextView endDateTextView = dialog.findViewById(R.id.endDateTextView);
        endDateTextView.setText(endDate);

        Button getStartedButton = dialog.findViewById(R.id.getStartedButton);
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = getIntent();
                intent.putExtra("mustChangeLanguage", mustChangeLanguage);
                intent.putExtra("langChanged", getLangChanged());
                // The result is the launch intent with the extras added. The activity finishes
                // first and the dialog is dismissed after.
                setResult(RESULT_OK, intent);
                finish();

                dialog.dismiss();
            }
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * Compares the stored label with the localized label strings and, on a match, overwrites the
     * field with the code. For example, a label equal to spanish_language_label becomes "es". A
     * second call then compares "es" with the labels and, unless one of them reads "es", returns
     * it unchanged. A label with no match is returned as it is.
     */
    @Override
    public String getSelectedLanguage() {
        if (selectedLanguage.equals(getString(R.string.french_language_label)))
            selectedLanguage = "fr";
        else if (selectedLanguage.equals(getString(R.string.portugues_language_label)))
            selectedLanguage = "pt";
        else if (selectedLanguage.equals(getString(R.string.chinese_language_label)))
            selectedLanguage = "zh";
        else if (selectedLanguage.equals(getString(R.string.spanish_language_label)))
            selectedLanguage = "es";
        else if (selectedLanguage.equals(getString(R.string.english_language_label)))
            selectedLanguage = "en";
        else if (selectedLanguage.equals(getString(R.string.netherlands_language_label)))
            selectedLanguage = "nl";
        else if (selectedLanguage.equals(getString(R.string.vietnam_language_label)))
            selectedLanguage = "vi";
        else if (selectedLanguage.equals(getString(R.string.arabic_label)))
            selectedLanguage = "ar";
        else if (selectedLanguage.equals(getString(R.string.french_language_label)))
            selectedLanguage = "fr";

        return selectedLanguage;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when the activity was launched with the "mustChange" extra
        if (!getIntent().getBooleanExtra("mustChange", false)) {

            // Back first clears the error text and the code field, whichever screen section is
            // showing.
            viewModel.errorVisibility.set(View.GONE);
            binding.inputLayout.getEditText().setText("");
            onCodeChanged();


            // The activity was not launched with "mustChange" extra, perform the default back action
            if (binding.optionsContainer.getVisibility() == View.VISIBLE) {
                // Close settings
                final Intent intent = getIntent();
                intent.putExtra("mustChangeLanguage", mustChangeLanguage);
                intent.putExtra("langChanged", getLangChanged());
                intent.putExtra("closeSettings", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // From a subsection, Back returns to the main menu: it hides the language views,
                // shows the menu, resets the title and focuses the refresh button.
                viewModel.languageVisibility.set(View.GONE);
                viewModel.languageSectionVisibility.set(View.GONE);
                viewModel.menuVisibility.set(View.VISIBLE);
                viewModel.screenTitle.set(getString(R.string.settings_label));

                binding.refreshButton.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The window is full screen and keeps the display on while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Read before the model is built, because the model's constructor takes this flag.
        mustChangeLanguage = getIntent().getBooleanExtra("mustChange", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        viewModel = new SettingsViewModel(this, this, mustChangeLanguage);
        binding.setViewModel(viewModel);

        // Taking the earlier value in keeps a language change from a previous visit in the result
        // sent back later.
        langChanged = getIntent().getBooleanExtra("langChanged", false);

        if (mustChangeLanguage) {
            // notifyChange makes the binding re-evaluate every bound expression, so the views show
            // the model's forced-language state.
            binding.notifyChange();
        }

        // Retrieve and display device ID
        String deviceId = DeviceUtils.getAndroidId(this);
        binding.hintText.setText(deviceId);

        // Needs the application's loginResult and its message to be non-null here.
        String message = CalroriaPlayerAppV3.getInstance().loginResult.getMessage();
        // Takes the text after "ends" up to the first 'T', if any. For example, "Active, ends X1T9"
        // gives " X1", keeping the leading space. If "ends" is missing, indexOf returns -1 and the
        // cut starts at index 3.
        String endDate = message.substring(message.indexOf("ends") + 4);
        if (endDate.indexOf('T') >= 0) endDate = endDate.substring(0, endDate.indexOf('T'));
        binding.errorText.setText(endDate);

        // Focus is requested through a 100 ms delay posted on the button, once the layout has
        // settled.
        binding.refreshButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshButton.requestFocus();
            }
        }, 100);
    }

    @Override
    public void onCodeInputShown() {
        // Wait a little bit before focusing and showing the keyboard
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.inputField.requestFocus();

                // Now show the keyboard
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(binding.inputField, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    @Override
    public void onSubscribeStarted() {
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.inputField.getWindowToken(), 0);
    }

    @Override
    public void onBackRequested() {
        ParentSetupActivity.openSetupIfPasswordUnset(SettingsActivity.this, false);
    }

    @Override
    public void onSettingsRestored() {
        binding.refreshButton.requestFocus();
    }

    @Override
    public void onLanguageSelectionRequested() {
        binding.radioThree.requestFocus();
    }

    @Override
    public void showToastError(String message) {
        // Errors appear on the code input layout instead of as a toast; onCodeChanged clears them.
        binding.inputLayout.setError(message);
    }

    @Override
    public void onLanguageChangeApplied(boolean langChanged) {
        // The value is returned in the "langChanged" extra when the screen later closes through
        // Back or the success dialog.
        this.langChanged = langChanged;
    }

    @Override
    public void onCodeChanged() {
        binding.inputLayout.setError(null);
    }

    @Override
    public String getActivationCode() {
        return binding.inputField.getText().toString();
    }

    @Override
    public void onLanguageSettingsDone() {
        // Closes with "RESTART" alone; the language flags are not added on this path.
        final Intent intent = getIntent();
        intent.putExtra("RESTART", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public boolean getLangChanged() {
        return this.langChanged;
    }

    @Override
    public void onViewReady() {
        binding.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = findViewById(checkedId);

                // The first check enables Apply. What gets stored is the button's visible label,
                // not a language code.
                if (!binding.applyButton.isEnabled()) {
                    binding.applyButton.setEnabled(true);
                }

                setSelectedLanguage(checkedRadioButton.getText().toString());
            }
        });
        selectCurrentLanguage();
        // Posting the focus request lets it run after the current layout pass.
        binding.applyButton.post(new Runnable() {
            @Override
            public void run() {
                binding.applyButton.requestFocus();
            }
        });
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }
}
