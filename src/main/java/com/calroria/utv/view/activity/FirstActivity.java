/*
 * Startup screen built on BaseLoginActivityV3. It calls initApp, and the base class reports
 * progress and results through the callbacks overridden here. Progress callbacks write a message
 * through showStatus, and errors go to the subscribe screen or to a retry message. Update and
 * subscription results return through onActivityResult, and a successful media load moves on to
 * CategorySelectActivity. updateUrl is stored by onUpdateAvailable and read when the update screen
 * returns UPDATE.
 */
package com.calroria.utv.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calroria.balance.R;
import com.calroria.utv.App;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerNotifier;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.ui.activity.v3.BaseLoginActivityV3;

import java.util.HashMap;
import java.util.List;

public class FirstActivity extends BaseLoginActivityV3 {

    /**
     * Request codes that onActivityResult uses to tell the subscribe and update screens apart.
     */
    private final int updateRequestCode = 111;
    private final int subscribeRequestCode = 222;
    private TextView progressText;
    private View reconnectButton;
    private TextView versionText;
    private String updateUrl = "";

    /**
     * Every status update hides the reconnect button, so it shows only while a retry message is on
     * screen.
     */
    private void showStatus(String text) {
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(text);
        reconnectButton.setVisibility(View.GONE);
    }

    /**
     * Shows the text on screen with a "Please Retry" prefix and the reconnect button, and also as a
     * toast with the given icon.
     */
    private void showRetryError(String text, int icon) {
        // Runs before the button is made visible, because showStatus hides it.
        showStatus("Please Retry\n" + text);
        reconnectButton.setVisibility(View.VISIBLE);
        ((App) CalroriaPlayerAppV3.getInstance()).showToast(this, text, icon);
    }

    private void openSubscribe(String message) {
        Intent intent = new Intent(this, SubscribeActivity.class);
        intent.putExtra("MESSAGE", message);
        startActivityForResult(intent, subscribeRequestCode);
    }

    @Override
    public void loadMedia() {
        onMediaLoading();
        // Requests media for "ALL". Only the simple-media and error callbacks act here; every
        // other callback is handed to ApiListenerNotifier along with this listener.
        getPlayerApp().getApiFactory().getSimpleMedia("ALL", new ApiListenerV3() {
            @Override
            public void onError(CalroriaException e) {
                onApiError(e);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult result) {
                ApiListenerNotifier.notifyUpdateChecked(this, result);
            }

            @Override
            public void onActivate(String code) {
                ApiListenerNotifier.notifyActivated(this, code);
            }

            @Override
            public void onGetMedia(Media data) {
                ApiListenerNotifier.notifyMedia(this, data);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia data) {
                // Stores the result app-wide before onMediaReady leaves this screen, so later
                // screens can read it.
                CalroriaPlayerAppV3.setCurrentSimpleMedia(data);
                onMediaReady();
            }

            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onGetSimpleVod(List data) {
                ApiListenerNotifier.notifySimpleVod(this, data);
            }

            @Override
            public void onGetVodData(VodData data) {
                ApiListenerNotifier.notifyVodData(this, data);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetEpgData(List epgItems) {
                ApiListenerNotifier.notifyEpgData(this, epgItems);
            }

            @Override
            public void onGetEpgDataFrom(List epgItems) {
                ApiListenerNotifier.notifyEpgDateFrom(this, epgItems);
            }

            @Override
            public void onGetEpgDataRange(HashMap dateHashMap) {
                ApiListenerNotifier.notifyEpgDateRange(this, dateHashMap);
            }

            @Override
            public void onGetWatchingStatus(List watchingStatusRequestList) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, watchingStatusRequestList);
            }

            @Override
            public void onGetMinimalEpgData(List epgItems) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgItems);
            }

            @Override
            public void onGetSimpleLiveStreams(List streams) {
                ApiListenerNotifier.notifyLiveStreams(this, streams);
            }

            @Override
            public void onSearchStreams(SearchResult result) {
                ApiListenerNotifier.notifySearchResults(this, result);
            }

            @Override
            public void onLogin(LogInResult result) {
                ApiListenerNotifier.notifyLoggedIn(this, result);
            }

            @Override
            public void onLastUpdate(MediaUpdate update) {
                ApiListenerNotifier.notifyLastUpdate(this, update);
            }
        });
    }

    @Override
    public void onApiError(CalroriaException e) {

        // Device identifiers appended to most error messages, one per line after a leading
        // newline.
        String extraData = "\n" +
                "Stalker: " + CalroriaPlayerAppV3.getInstance().getStalkerMac() + "\n" +
                "mac1: " + CalroriaPlayerAppV3.getInstance().getPrimaryMac() + "\n" +
                "mac2: " + CalroriaPlayerAppV3.getInstance().getSecondaryMac() + "\n" +
                "mac3: " + CalroriaPlayerAppV3.getInstance().getTertiaryMac() + "\n" +
                "serial: " + CalroriaPlayerAppV3.getInstance().getSerial();

        String text = e.getMessage();

        // For example a 401 with a blank message opens SubscribeActivity with "Auth Failed! (401)
        // " followed by the identifier lines.
        switch (e.getStatusCode()) {
            case 400:
            case 401:
            case 403:
            case 404:
                openSubscribe(((text.trim().equals("") ? "Auth Failed!" : text) + " (" + e.getStatusCode() + ") ") + extraData);
                break;
            case 3:
                ((TextView) reconnectButton).setText("Set DateTime");
                showRetryError(e.getMessage() + " (3)", R.mipmap.ic_toast_error);
                break;
            case 500:
                // 500 uses the message as given, with no fallback for a blank one, and adds the
                // identifiers.
                showRetryError(e.getMessage() + " (" + e.getStatusCode() + ") " + extraData, R.mipmap.ic_toast_error);
                break;
            default:
                // Any other code, such as 0, uses the error_msg string when the message is blank,
                // then " (0)" and the identifiers.
                showRetryError((text.trim().equals("") ? getString(R.string.error_msg) : text) + " (" + e.getStatusCode() + ")" + extraData, R.mipmap.ic_toast_error);
                break;

        }
    }

    @Override
    public void onMediaLoading() {
        showStatus("Loading. Please Wait...");
    }

    @Override
    public void onInstallStarted() {
        showStatus("Installing Update ...");
    }

    @Override
    public void onLoginStarted() {
        showStatus("Loading. Please Wait...");
    }

    @Override
    public void onMediaReady() {
        // Finishing removes the startup screen, so going back from the category screen does not
        // return here.
        startActivity(new Intent(this, CategorySelectActivity.class));
        finish();
    }

    @Override
    public void onActivated(String code) {
        // The dialog's button logs in once the code is accepted.
        showActivationSuccess("Code activated successfully.");
    }

    @Override
    public void onActivationStarted() {
        showStatus("Loading. Please Wait...");
    }

    @Override
    public void onUpdateAvailable(String url, String newChanges, boolean isForceUpdate) {
        // Kept so that the UPDATE result in onActivityResult can download from it after the user
        // chooses.
        updateUrl = url;
        Intent intent = new Intent(this, UpdateAvailableActivity.class);
        intent.putExtra("IS_FORCE_UPDATE", isForceUpdate);
        intent.putExtra("WHATS_NEW", newChanges);
        startActivityForResult(intent, updateRequestCode);
    }

    /**
     * Puts the message in endDateTextView and wires getStartedButton. showStatus runs before
     * performLogin, so the loading text is on screen while the login starts.
     */
    public void showActivationSuccess(String message) {

        final Dialog dialog = new Dialog(FirstActivity.this);
        dialog.setContentView(R.layout.dialog_success_activation);

        TextView tv = dialog.findViewById(R.id.endDateTextView);

        tv.setText(message);
        Button okButton = dialog.findViewById(R.id.getStartedButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showStatus("Loading. Please Wait...");
                performLogin();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK from either screen, such as a cancel, closes this
        // screen.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        switch (requestCode) {
            case subscribeRequestCode:
                // The subscribe screen returns the entered code as SUBSCRIBE_CODE, which is passed
                // on to activation.
                activateDevice(data.getStringExtra("SUBSCRIBE_CODE"));
                break;
            case updateRequestCode:
                // CONTINUE logs in, UPDATE downloads from the URL saved by onUpdateAvailable, and
                // any other value closes the screen.
                switch (data.getStringExtra("UPDATE_RESULT")) {
                    case "CONTINUE":
                        performLogin();
                        break;
                    case "UPDATE":
                        downloadApk(updateUrl);
                        break;
                    default:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);

        progressText = findViewById(R.id.txtProgress);
        reconnectButton = findViewById(R.id.reconnectButton);
        versionText = findViewById(R.id.txtVersion);

        versionText.setText("Balance - 3.306");

        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts the base class's startup sequence, whose progress arrives through the callbacks
        // in this class.
        initApp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is checked; super restarts the sequence on a grant. A
        // denial or an empty result closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showStatus(getString(R.string.checking_for_updates_message));
        } else {
            finish();
        }
    }

    @Override
    public CalroriaPlayerAppV3 getPlayerApp() {
        return CalroriaPlayerAppV3.getInstance();
    }

    @Override
    public void onUpdateCheckStarted() {
        showStatus(getString(R.string.checking_for_updates_message));
    }

    @Override
    public void onDownloadProgress(long size, long downloadedSize, int progress) {
        // For example progress 42 shows "Downloading 42 / 100 % ...".
        showStatus("Downloading " + progress + " / 100 % ...");
    }

    /**
     * Restarts the startup sequence from initApp, as onCreate does.
     */
    public void reconnectClicked(View v) {
        initApp();
    }
}
