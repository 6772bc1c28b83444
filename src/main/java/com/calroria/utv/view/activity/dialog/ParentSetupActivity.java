/*
 * Lets the user set or change the parental lock password. openSetupIfPasswordUnset fetches the
 * current password from the API, caches it through DataHelper and launches this activity with it
 * as OLD_PASSWORD. The activity hides the old-password field when there is no old password. On
 * confirm it checks the old password and the confirmation before sending the new one. A successful
 * update caches the new password and closes the screen. ApiListenerV3 requires every callback, so
 * each anonymous listener handles one and forwards the rest to ApiListenerNotifier.
 */
package com.calroria.utv.view.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.calroria.balance.R;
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
import com.player.framework.helper.DataHelper;

import java.util.HashMap;
import java.util.List;

public class ParentSetupActivity extends AppCompatActivity {

    /**
     * Each TextInputLayout shows the error for its EditText; the EditTexts hold what the user
     * typed.
     */
    private TextInputLayout oldPasswordLayout;
    private EditText oldPasswordEdit;
    private TextInputLayout newPasswordLayout;
    private EditText newPasswordEdit;
    private TextInputLayout confirmPasswordLayout;
    private EditText confirmPasswordEdit;
    /**
     * The confirm and skip buttons are looked up here, while their clicks reach the public (View)
     * methods below, the signature Android requires for onClick handlers declared in a layout.
     */
    private Button confirmButton;
    private Button skipButton;
    private ImageView closeButton;
    /**
     * The value passed in OLD_PASSWORD; null or blank means a first-time setup, and the confirm
     * check compares the typed old password against it.
     */
    private String oldPassword;

    /**
     * Swaps the icon on focus changes so D-pad focus on the close button is visible; a click
     * closes without saving.
     */
    private void bindCloseButton() {
        closeButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    closeButton.setImageResource(R.drawable.close_selected);
                } else {
                    closeButton.setImageResource(R.drawable.close);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oldPassword = getIntent().getStringExtra("OLD_PASSWORD");

        setContentView(R.layout.activity_parent_setup);
        // Fullscreen hides the status bar while the screen is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        closeButton = findViewById(R.id.closeImageView);
        oldPasswordLayout = findViewById(R.id.text_input_layout_password_old);
        oldPasswordEdit = findViewById(R.id.Password_old_edittext);

        newPasswordLayout = findViewById(R.id.text_input_layout_password_new);
        newPasswordEdit = findViewById(R.id.password_new_edittext);

        confirmPasswordLayout = findViewById(R.id.text_input_layout_password_confirm);
        confirmPasswordEdit = findViewById(R.id.password_confirm_edittext);

        confirmButton = findViewById(R.id.confirmChangeButton);
        skipButton = findViewById(R.id.skipButton);

        bindCloseButton();

        // With no old password the old field is hidden and focus starts on the new password;
        // otherwise the user must enter the old one first.
        if (oldPassword == null || oldPassword.trim().equals("")) {
            oldPasswordEdit.setVisibility(View.GONE);
            newPasswordEdit.requestFocus();
        } else {
            oldPasswordEdit.setVisibility(View.VISIBLE);
            oldPasswordEdit.requestFocus();
        }
    }

    /**
     * The request is asynchronous, and the outcome arrives in onGetParentPassword or onError. The
     * fetched password is cached locally before the screen opens, so the local copy matches the
     * server even if the user then skips.
     */
    public static void openSetupIfPasswordUnset(final Context context, final boolean onlyIfUnset) {
        CalroriaPlayerAppV3.getInstance().getApiFactory().getParentPassword(new ApiListenerV3() {
            @Override
            public void onGetParentPassword(String password) {
                // With onlyIfUnset true, an existing password stops here; with false the screen
                // always opens, so an existing password can be changed.
                if (onlyIfUnset && !password.isEmpty()) {
                    return;
                }
                DataHelper.setParentLockPassword(context, password);
                Intent intent = new Intent(context, ParentSetupActivity.class);
                intent.putExtra("OLD_PASSWORD", password);
                context.startActivity(intent);
            }

            // This request expects only onGetParentPassword or onError; every other callback is
            // forwarded with this listener to ApiListenerNotifier.
            @Override
            public void onLogin(LogInResult login) {
                ApiListenerNotifier.notifyLoggedIn(this, login);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult update) {
                ApiListenerNotifier.notifyUpdateChecked(this, update);
            }

            @Override
            public void onLastUpdate(MediaUpdate mediaUpdate) {
                ApiListenerNotifier.notifyLastUpdate(this, mediaUpdate);
            }

            @Override
            public void onGetEpgData(List epg) {
                ApiListenerNotifier.notifyEpgData(this, epg);
            }

            @Override
            public void onGetMinimalEpgData(List epg) {
                ApiListenerNotifier.notifyMinimalEpg(this, epg);
            }

            @Override
            public void onGetEpgDataFrom(List epg) {
                ApiListenerNotifier.notifyEpgDateFrom(this, epg);
            }

            @Override
            public void onGetEpgDataRange(HashMap epgs) {
                ApiListenerNotifier.notifyEpgDateRange(this, epgs);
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
            public void onGetWatchingStatus(List vods) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, vods);
            }

            @Override
            public void onSearchStreams(SearchResult result) {
                ApiListenerNotifier.notifySearchResults(this, result);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetSimpleLiveStreams(List streams) {
                ApiListenerNotifier.notifyLiveStreams(this, streams);
            }

            @Override
            public void onGetSimpleVod(List vods) {
                ApiListenerNotifier.notifySimpleVod(this, vods);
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
            public void onGetSimpleMedia(SimpleMedia media) {
                ApiListenerNotifier.notifySimpleMedia(this, media);
            }

            @Override
            public void onActivate(String result) {
                ApiListenerNotifier.notifyActivated(this, result);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }


            @Override
            public void onError(CalroriaException exception) {
                // On failure only a toast appears, and no screen is opened.
                Toast.makeText(context, "Error getting parent lock password!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Closes without changes, the same as the close button.
     */
    public void skipButtonClicked(View view) {
        finish();
    }

    /**
     * Checks run in order, the old password first and then the match between new and confirmation.
     * Each failure sets an error on the matching layout and returns before any network call.
     */
    public void confirmButton_onClick(View view) {
        final String oldPass = oldPasswordEdit.getText().toString();
        final String newPass = newPasswordEdit.getText().toString();
        final String confirmPass = confirmPasswordEdit.getText().toString();

        // The typed old password must equal the value passed in OLD_PASSWORD exactly; when the old
        // field is hidden, the typed value is an empty string.
        if (!oldPass.equals(oldPassword)) {
            oldPasswordLayout.setError("Old password is not correct!");
            return;
        }

        if (!confirmPass.equals(newPass)) {
            confirmPasswordLayout.setError("Password didn\'t match!");
            return;
        }

        // The local cache is changed only after the server confirms the update.
        CalroriaPlayerAppV3.getInstance().getApiFactory().updateParentPassword(newPass, new ApiListenerV3() {
            @Override
            public void onLogin(LogInResult login) {
                ApiListenerNotifier.notifyLoggedIn(this, login);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult update) {
                ApiListenerNotifier.notifyUpdateChecked(this, update);
            }

            @Override
            public void onLastUpdate(MediaUpdate mediaUpdate) {
                ApiListenerNotifier.notifyLastUpdate(this, mediaUpdate);
            }

            @Override
            public void onGetEpgData(List epg) {
                ApiListenerNotifier.notifyEpgData(this, epg);
            }

            @Override
            public void onGetMinimalEpgData(List epg) {
                ApiListenerNotifier.notifyMinimalEpg(this, epg);
            }

            @Override
            public void onGetEpgDataFrom(List epg) {
                ApiListenerNotifier.notifyEpgDateFrom(this, epg);
            }

            @Override
            public void onGetEpgDataRange(HashMap epgs) {
                ApiListenerNotifier.notifyEpgDateRange(this, epgs);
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
            public void onGetWatchingStatus(List vods) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, vods);
            }

            @Override
            public void onSearchStreams(SearchResult result) {
                ApiListenerNotifier.notifySearchResults(this, result);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetSimpleLiveStreams(List streams) {
                ApiListenerNotifier.notifyLiveStreams(this, streams);
            }

            @Override
            public void onGetSimpleVod(List vods) {
                ApiListenerNotifier.notifySimpleVod(this, vods);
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
            public void onGetSimpleMedia(SimpleMedia media) {
                ApiListenerNotifier.notifySimpleMedia(this, media);
            }

            @Override
            public void onActivate(String result) {
                ApiListenerNotifier.notifyActivated(this, result);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }



            @Override
            public void onUpdateParentPassword(String password) {
                // Stores newPass captured from the form rather than the callback argument, then
                // closes the screen.
                DataHelper.setParentLockPassword(ParentSetupActivity.this, newPass);
                Toast.makeText(getApplicationContext(), R.string.password_changed_label, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }


            @Override
            public void onError(CalroriaException exception) {
                // On failure the screen stays open with the typed values, so the user can try
                // again.
                Toast.makeText(ParentSetupActivity.this, "Error Updating Password", Toast.LENGTH_LONG).show();
            }
        });
    }
}
