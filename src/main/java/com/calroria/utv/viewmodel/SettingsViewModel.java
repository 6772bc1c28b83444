/*
 * Drives a settings screen through data binding by switching which section is visible: menu,
 * language picker, language section, code input or progress. It persists the start-on-boot flag
 * and the chosen language, and activates a subscription code through the app's API factory. A
 * DataListener supplied by the screen is told of each visible transition and supplies the selected
 * language and the activation code. The constructor already calls the listener, so the listener
 * must be ready before construction.
 */
package com.calroria.utv.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.calroria.balance.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiFactoryV3;
import com.player.framework.api.v3.ApiListenerNotifier;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.helper.DataHelper;

import java.util.HashMap;
import java.util.List;

public class SettingsViewModel extends BaseObservable {
    private Context context;
    private SharedPreferences preferences;
    private DataListener listener;
    /**
     * Set from the constructor argument; decides whether saving a language returns to the menu.
     */
    private boolean firstRun;

    public ObservableInt inputVisibility;
    public ObservableInt progressVisibility;
    public ObservableField<String> statusMessage;
    public ObservableField<String> errorMessage;
    public ObservableField<String> startOnBootText;
    public ObservableInt errorVisibility;

    public ObservableInt languageVisibility;
    public ObservableInt languageSectionVisibility;
    public ObservableInt menuVisibility;
    public ObservableInt contentVisibility;

    public ObservableField<String> screenTitle;

    public ObservableField<String> versionText;
    public ObservableField<ColorDrawable> errorBackground;

    /**
     * Cache of the stored flag; toggleStartOnBoot re-reads the preference instead of relying on
     * this value.
     */
    private boolean startOnBoot = false;

    /**
     * Filled by the text watcher on each edit; activation itself asks the listener for the code.
     */
    private String activationCode = "";


    /**
     * Builds every observable before calling the listener, so callbacks made from here see
     * initialised fields. On first run the language picker opens with the menu hidden; otherwise
     * the menu shows. onViewReady comes last, after the start-on-boot text reflects the stored
     * preference.
     */
    public SettingsViewModel(Context context, DataListener listener, boolean firstRun) {
        this.context = context;
        this.listener = listener;

        inputVisibility = new ObservableInt(View.VISIBLE);
        progressVisibility = new ObservableInt(View.GONE);
        statusMessage = new ObservableField<>("");
        errorMessage = new ObservableField<>();
        startOnBootText = new ObservableField<>("");
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        errorVisibility = new ObservableInt(View.GONE);

        screenTitle = new ObservableField<>(context.getString(R.string.settings_label));

        versionText = new ObservableField<>("Balance 3.306");
        errorBackground = new ObservableField<>(new ColorDrawable(ContextCompat.getColor(context, R.color.infoMessageErrorColor)));
        this.firstRun = firstRun;
        if (firstRun) {
            languageSectionVisibility = new ObservableInt(View.GONE);
            menuVisibility = new ObservableInt(View.GONE);
            languageVisibility = new ObservableInt(View.VISIBLE);
            // Replaces the field object assigned a few lines earlier, so the first-run title is in
            // place before the listener is called.
            screenTitle = new ObservableField<>(context.getString(R.string.change_language_label));
            listener.onLanguageSelectionRequested();

        } else {
            languageSectionVisibility = new ObservableInt(View.GONE);
            languageVisibility = new ObservableInt(View.GONE);
            menuVisibility = new ObservableInt(View.VISIBLE);
        }
        contentVisibility = new ObservableInt(View.VISIBLE);

        // A missing key reads as false, so a fresh install shows the no label.
        startOnBoot = preferences.getBoolean("startOnBoot", false);
        if (startOnBoot) {
            startOnBootText.set(context.getString(R.string.start_on_boot, context.getString(R.string.yes_label)));
        } else {
            startOnBootText.set(context.getString(R.string.start_on_boot, context.getString(R.string.no_label)));
        }
        listener.onViewReady();

    }

    /**
     * Swaps the code input for the progress view and status text. With hideError true, an earlier
     * error banner is also cleared, as activateCode does at the start of each attempt.
     */
    private void showMessage(String message, boolean hideError) {
        if (hideError) {
            errorVisibility.set(View.GONE);
        }

        inputVisibility.set(View.GONE);
        statusMessage.set(message);
        progressVisibility.set(View.VISIBLE);

    }

    /**
     * Reverse of showMessage: hides the progress view, brings the input back and then tells the
     * listener.
     */
    private void showCodeInput() {
        progressVisibility.set(View.GONE);
        inputVisibility.set(View.VISIBLE);
        listener.onCodeInputShown();
    }

    /**
     * Resets the banner background to the error colour on every call before showing the text. The
     * visibility flag is left for showMessage with hideError true to clear.
     */
    private void showError(String message) {
        errorVisibility.set(View.VISIBLE);
        errorBackground.set(new ColorDrawable(ContextCompat.getColor(context, R.color.infoMessageErrorColor)));
        errorMessage.set(message);
    }

    /**
     * Shows the subscribing message first, so the input is hidden while the request runs. It then
     * sends the code returned by the listener, not the watcher's copy held in activationCode.
     */
    private void activateCode() {

        showMessage(context.getString(R.string.subscribing_msg), true);
        notifyChange();
        ApiFactoryV3 apiFactory = CalroriaPlayerAppV3.getInstance().getApiFactory();
        // Callbacks this screen does not handle fall back to the shared default handling.
        apiFactory.activate(listener.getActivationCode(), new ApiListenerV3() {
            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetSimpleLiveStreams(List list) {
                ApiListenerNotifier.notifyLiveStreams(this, list);
            }

            @Override
            public void onGetEpgData(List list) {
                ApiListenerNotifier.notifyEpgData(this, list);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult updateResult) {
                ApiListenerNotifier.notifyUpdateChecked(this, updateResult);
            }

            @Override
            public void onLogin(LogInResult loginResult) {
                ApiListenerNotifier.notifyLoggedIn(this, loginResult);
            }

            @Override
            public void onActivate(String message) {
                // Reports success through the listener with a fixed English text; the message
                // argument from the server is not shown.
                listener.showSuccess("Code activated successfully.");
            }

            @Override
            public void onGetSimpleVod(List list) {
                ApiListenerNotifier.notifySimpleVod(this, list);
            }

            @Override
            public void onGetSimpleSeries(List list) {
                ApiListenerNotifier.notifySimpleSeries(this, list);
            }

            @Override
            public void onGetSeriesSeasons(List list) {
                ApiListenerNotifier.notifySeasons(this, list);
            }

            @Override
            public void onGetSeasonEpisodes(List list) {
                ApiListenerNotifier.notifyEpisodes(this, list);
            }

            @Override
            public void onLastUpdate(MediaUpdate update) {
                ApiListenerNotifier.notifyLastUpdate(this, update);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onGetEpgDataFrom(List list) {
                ApiListenerNotifier.notifyEpgDateFrom(this, list);
            }

            @Override
            public void onGetMinimalEpgData(List list) {
                ApiListenerNotifier.notifyMinimalEpg(this, list);
            }

            @Override
            public void onGetWatchingStatus(List list) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, list);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onUpdateParentPassword(String newPassword) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, newPassword);
            }

            @Override
            public void onGetEpgDataRange(HashMap data) {
                ApiListenerNotifier.notifyEpgDateRange(this, data);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia media) {
                ApiListenerNotifier.notifySimpleMedia(this, media);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onError(CalroriaException error) {
                // Restores the input first, so the user can retype the code whatever the error
                // was.
                showCodeInput();
                // Status 400 means the server rejected the code, so both the inline banner and a
                // toast say so. Any other status gets only a toast with the generic error text and
                // the number. That includes the local codes CalroriaException maps from network
                // failures; for example, a socket timeout gives " (2)".
                if (error.getStatusCode() != 400) {
                    listener.showToastError(context.getString(R.string.error_msg)
                            + " (" + error.getStatusCode() + ")");
                } else {
                    showError("Invalid Code!");
                    listener.showToastError("Invalid Code!");
                }

            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }
        });
    }


    /**
     * Switches from the menu to the language picker and retitles the screen; the listener is told
     * before notifyChange refreshes all bindings.
     */
    public void showLanguageSelector(View view) {
        menuVisibility.set(View.GONE);
        languageSectionVisibility.set(View.GONE);
        languageVisibility.set(View.VISIBLE);
        screenTitle.set(context.getString(R.string.change_language_label));
        listener.onLanguageSelectionRequested();
        notifyChange();
    }

    /**
     * Stored where DataHelper.getLanguage reads the app's language.
     */
    public void saveLanguage(View view) {
        String value = listener.getSelectedLanguage();
        DataHelper.putPreference(context, "KEY_LANGUAGE", "KEY_LANGUAGE", value);

        // On first run the picker stays visible after saving, because the menu was hidden from the
        // start. Otherwise the menu comes back and the listener restores the settings view.
        if (!firstRun) {
            languageSectionVisibility.set(View.GONE);
            languageVisibility.set(View.GONE);
            menuVisibility.set(View.VISIBLE);
            listener.onSettingsRestored();
        }
        notifyChange();
        // Reports a change on each save, even if the same language was chosen again;
        // onLanguageSettingsDone follows as the final callback.
        listener.onLanguageChangeApplied(true);
        listener.onLanguageSettingsDone();
    }

    /**
     * Hides both the menu and the picker and shows the language section instead, then signals
     * onCodeInputShown, the same callback showCodeInput uses.
     */
    public void cancelLanguageChange(View view) {
        menuVisibility.set(View.GONE);
        languageVisibility.set(View.GONE);
        languageSectionVisibility.set(View.VISIBLE);
        listener.onCodeInputShown();
        notifyChange();
    }


    /**
     * Flips the stored preference, not the cached field. For example, stored false sets the text
     * to the yes label and writes true, and the toast shows the new text. apply() updates the
     * in-memory preferences at once, so the next read sees the new value.
     */
    public void toggleStartOnBoot(View view) {
        startOnBoot = preferences.getBoolean("startOnBoot", false);
        if (startOnBoot) {
            startOnBootText.set(context.getString(R.string.start_on_boot, context.getString(R.string.no_label)));
            preferences.edit().putBoolean("startOnBoot", false).apply();
        } else {
            startOnBootText.set(context.getString(R.string.start_on_boot, context.getString(R.string.yes_label)));
            preferences.edit().putBoolean("startOnBoot", true).apply();
        }
        Toast.makeText(context, startOnBootText.get(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the request before notifying the listener, so onSubscribeStarted runs after the input
     * has been hidden.
     */
    public void subscribeClicked(View view) {
        activateCode();
        listener.onSubscribeStarted();
    }

    public void onBackClicked(View view) {
        listener.onBackRequested();
    }

    /**
     * Returns a new watcher on each call. Every keystroke copies the whole current text into
     * activationCode and notifies the listener, while the before and after hooks do nothing.
     */
    public TextWatcher createCodeWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activationCode = s.toString();
                listener.onCodeChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }


    /**
     * Screen-side contract: the view model calls the on methods after each visible transition and
     * pulls the selected language and the activation code from the getters when it needs them.
     */
    public interface DataListener {
        void onLanguageSettingsDone();

        void onViewReady();

        void onLanguageSelectionRequested();

        void onBackRequested();

        void onSettingsRestored();

        void onCodeChanged();

        void onSubscribeStarted();

        void onCodeInputShown();

        void showSuccess(String message);

        /**
         * saveLanguage passes true on each call.
         */
        void onLanguageChangeApplied(boolean langChanged);

        void showToastError(String message);

        String getSelectedLanguage();

        /**
         * Read once per activation attempt, when activateCode sends the request.
         */
        String getActivationCode();
    }

    /**
     * Opens the system Settings screen through the stored context.
     */
    public void openSystemSettings(View view) {
        Intent i = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(i);
    }
}
