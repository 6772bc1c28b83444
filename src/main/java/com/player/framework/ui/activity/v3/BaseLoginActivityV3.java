/*
 * Runs the start-up sequence of a TV login screen: apply the saved language, get storage
 * permission, check for an app update, log in, then load media. Each stage is reported through
 * overridable hook methods that a subclass fills in to drive its UI. initApp starts the chain. A
 * granted permission loops back into initApp, and a failed or empty update check falls through to
 * performLogin. A login with a key leads to loadMedia, and arriving media leads to onMediaReady.
 * Update APKs go through downloadApk, which hands them to the installer only when their signing
 * certificates equal the installed app's.
 */
package com.player.framework.ui.activity.v3;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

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
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.FileDownloader;
import com.player.framework.ui.activity.BaseTvActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must supply getPlayerApp and override whichever hooks they need. Every hook has a
 * no-op default, so a stage whose hook is not overridden passes without any visible effect.
 */
public abstract class BaseLoginActivityV3 extends BaseTvActivity {

    /**
     * Source of the API factory used by every request in this class. It also receives the login
     * result and the selected media. It is called again on each use rather than cached here.
     */
    public abstract CalroriaPlayerAppV3 getPlayerApp();

    /**
     * Called first by checkAppUpdate, before the request is sent.
     */
    public void onUpdateCheckStarted() {
    }

    /**
     * Called instead of performLogin when the server reports an update. The chain stops here
     * unless the override goes on, either by calling downloadApk with apkUrl or by calling
     * performLogin itself.
     */
    public void onUpdateAvailable(String apkUrl, String whatsNew, boolean force) {
    }

    /**
     * Called at the start of performLogin, whether it was reached from the update check or called
     * directly.
     */
    public void onLoginStarted() {
    }

    /**
     * Called when the permission result is empty or its first entry is not granted. The start-up
     * chain does not continue past this point.
     */
    public void onPermissionDenied() {
    }

    /**
     * Called at the start of activateDevice, before the code is sent.
     */
    public void onActivationStarted() {
    }

    /**
     * Receives the server message from a successful activation. Activation does not start a login
     * by itself.
     */
    public void onActivated(String msg) {
    }

    /**
     * Called right after the installer activity has been started, not after installation finishes,
     * because startActivity returns before the user acts.
     */
    public void onInstallStarted() {
    }

    /**
     * Receives the progress values from FileDownloader unchanged.
     */
    public void onDownloadProgress(long shownTotalSize, long totalSize, int percentage) {
    }

    /**
     * Common error sink for login, media loading, activation and download failures. It also
     * receives the missing-key and signature-mismatch errors raised here with code 0. Update-check
     * errors do not reach it; they fall through to performLogin.
     */
    public void onApiError(CalroriaException error) {
    }

    /**
     * Called before the media request is sent.
     */
    public void onMediaLoading() {
    }

    /**
     * Called only after getPlayerApp().setSelectedMedia, so the media can already be read from the
     * app object.
     */
    public void onMediaReady() {
    }

    /**
     * Opens the system package installer on a downloaded APK. It is reached only from downloadApk,
     * after the signature check has passed.
     */
    private void installApk(String apkPath) {
        File apkFile = new File(apkPath);
        Intent installIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", apkFile);
            installIntent = new Intent(Intent.ACTION_VIEW, fileUri);
            installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags, so the read grant is added afterwards with
            // addFlags. Without FLAG_GRANT_READ_URI_PERMISSION the installer could not open the
            // content URI.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(installIntent);
        } else {
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        }

        onInstallStarted();
    }

    /**
     * Returns true only when the APK at apkPath parses and its signing certificate array equals
     * the installed app's, element by element and in the same order. For example, one matching
     * certificate on each side gives true. An archive signed with a different key, or carrying an
     * extra second certificate, gives false.
     */
    private boolean hasMatchingSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // An unparseable archive gives a null PackageInfo. These checks turn that case, or
            // missing signatures on either side, into a rejection. The length check also stops two
            // empty arrays from counting as equal.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            return Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Asks the server whether a newer APK exists. Both an error and a no-update answer continue to
     * performLogin, so a failed check does not block login. Only an available update stops the
     * chain, at onUpdateAvailable.
     */
    public final void checkAppUpdate() {
        onUpdateCheckStarted();

        getPlayerApp().getApiFactory().checkForUpdate(new ApiListenerV3() {
            @Override
            public void onError(CalroriaException error) {
                performLogin();
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult apkResult) {
                if (apkResult.isUpdateExist()) {
                    onUpdateAvailable(apkResult.getApkUrl(), apkResult.getWhatsNew(), apkResult.isForceUpdate());
                } else {
                    performLogin();
                }
            }

            // The remaining callbacks are not part of this flow. Each one is forwarded unchanged
            // to ApiListenerNotifier with this listener as the first argument. The listeners in
            // loadMedia, performLogin and activateDevice follow the same pattern.
            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onLastUpdate(MediaUpdate response) {
                ApiListenerNotifier.notifyLastUpdate(this, response);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onActivate(String msg) {
                ApiListenerNotifier.notifyActivated(this, msg);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetMinimalEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgProgramList);
            }

            @Override
            public void onGetEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, epgProgramList);
            }

            @Override
            public void onGetEpgDataRange(HashMap range) {
                ApiListenerNotifier.notifyEpgDateRange(this, range);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onLogin(LogInResult logInResult) {
                ApiListenerNotifier.notifyLoggedIn(this, logInResult);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerNotifier.notifySimpleMedia(this, simpleMedia);
            }


            @Override
            public void onGetEpgDataFrom(List epgProgramList) {
                ApiListenerNotifier.notifyEpgData(this, epgProgramList);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onGetSimpleLiveStreams(List liveStreams) {
                ApiListenerNotifier.notifyLiveStreams(this, liveStreams);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, watchData);
            }
        });
    }

    /**
     * Downloads the update to a fixed file, AppUpdate.apk, in the app's external files directory,
     * so a new download replaces any earlier one. The file is then verified and installed. This
     * app-owned directory needs no storage permission from API 19.
     */
    public final void downloadApk(String url) {
        String downloadLocation = getExternalFilesDir(null) + "/AppUpdate.apk";
        new FileDownloader(this, url, downloadLocation, new FileDownloader.DownloadListener() {

            @Override
            public void onSuccess() {
                // The signature check runs before the installer opens. A mismatching file is
                // deleted so it does not stay on disk, and the failure goes to onApiError with
                // code 0.
                if (hasMatchingSignature(downloadLocation)) {
                    installApk(downloadLocation);
                } else {
                    new File(downloadLocation).delete();
                    onApiError(new CalroriaException(0, "Update package signature does not match!"));
                }
            }

            @Override
            public void onProgress(long shownTotalSize, long totalSize, int percentage) {
                // Progress is only relayed; nothing here stores it.
                onDownloadProgress(shownTotalSize, totalSize, percentage);
            }

            @Override
            public void onError(CalroriaException error) {
                // Download failures skip the signature check and go straight to the common error
                // hook.
                onApiError(error);
            }

        }).execute();
    }

    /**
     * Requests the media for the account. When reached from performLogin, it runs only after
     * loginResult has been stored on the app object. Unlike the other flow methods it is not
     * final, so a subclass may replace it.
     */
    public void loadMedia() {
        onMediaLoading();
        getPlayerApp().getApiFactory().getMedia(new ApiListenerV3() {
            @Override
            public void onError(CalroriaException error) {
                onApiError(error);
            }

            @Override
            public void onGetMedia(Media media) {
                // The media is stored on the app object before onMediaReady, so the hook and
                // anything it starts can read it from there.
                getPlayerApp().setSelectedMedia(media);
                onMediaReady();
            }

            // Callbacks outside this request are forwarded unchanged to ApiListenerNotifier, as in
            // checkAppUpdate.
            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onLastUpdate(MediaUpdate response) {
                ApiListenerNotifier.notifyLastUpdate(this, response);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult apkResult) {
                ApiListenerNotifier.notifyUpdateChecked(this, apkResult);
            }

            @Override
            public void onActivate(String msg) {
                ApiListenerNotifier.notifyActivated(this, msg);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetMinimalEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgProgramList);
            }

            @Override
            public void onGetEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, epgProgramList);
            }

            @Override
            public void onGetEpgDataRange(HashMap range) {
                ApiListenerNotifier.notifyEpgDateRange(this, range);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onLogin(LogInResult logInResult) {
                ApiListenerNotifier.notifyLoggedIn(this, logInResult);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerNotifier.notifySimpleMedia(this, simpleMedia);
            }


            @Override
            public void onGetEpgDataFrom(List epgProgramList) {
                ApiListenerNotifier.notifyEpgData(this, epgProgramList);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onGetSimpleLiveStreams(List liveStreams) {
                ApiListenerNotifier.notifyLiveStreams(this, liveStreams);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, watchData);
            }
        });
    }

    /**
     * Logs in and, on success, continues to loadMedia. A result without a key is turned into an
     * error with code 0, so onApiError covers both server failures and keyless answers.
     */
    public final void performLogin() {
        onLoginStarted();

        getPlayerApp().getApiFactory().login(new ApiListenerV3() {
            @Override
            public void onLogin(LogInResult logInResult) {
                // Calling this listener's own onError sends the missing-key case down the same
                // path as a server error, ending in onApiError.
                if (logInResult.hasKey()) {
                    // Stored before loadMedia, so the login result is already on the app object
                    // when the media request is made.
                    getPlayerApp().loginResult = logInResult;
                    loadMedia();
                } else {
                    onError(new CalroriaException(0, "No Key Found!"));
                }
            }

            @Override
            public void onError(CalroriaException error) {
                onApiError(error);
            }

            // Callbacks outside the login request are forwarded unchanged to ApiListenerNotifier,
            // as in checkAppUpdate.
            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onLastUpdate(MediaUpdate response) {
                ApiListenerNotifier.notifyLastUpdate(this, response);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult apkResult) {
                ApiListenerNotifier.notifyUpdateChecked(this, apkResult);
            }

            @Override
            public void onActivate(String msg) {
                ApiListenerNotifier.notifyActivated(this, msg);
            }

            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetMinimalEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgProgramList);
            }

            @Override
            public void onGetEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, epgProgramList);
            }

            @Override
            public void onGetEpgDataRange(HashMap range) {
                ApiListenerNotifier.notifyEpgDateRange(this, range);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }


            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerNotifier.notifySimpleMedia(this, simpleMedia);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }


            @Override
            public void onGetEpgDataFrom(List epgProgramList) {
                ApiListenerNotifier.notifyEpgData(this, epgProgramList);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onGetSimpleLiveStreams(List liveStreams) {
                ApiListenerNotifier.notifyLiveStreams(this, liveStreams);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, watchData);
            }
        });
    }

    /**
     * Entry point of the start-up chain. The saved language is applied first, with an empty value
     * mapped to "en". Without storage permission the chain pauses on the system dialog and resumes
     * in onRequestPermissionsResult, which calls initApp again. On that second pass the language
     * is set again, and the now-granted check moves on to checkAppUpdate.
     */
    public final void initApp() {
        String lang = DataHelper.getLanguage(this);
        DeviceHelper.setLanguage(this, lang.isEmpty() ? "en" : lang);

        if (!hasStoragePermission()) {
            // Request code 1 is passed. onRequestPermissionsResult does not compare it, so every
            // permission result goes through the same handling.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            checkAppUpdate();
        }
    }

    /**
     * Sends an activation code and reports the outcome through onActivated or onApiError. It is
     * separate from the start-up chain, so any login that should follow has to be started by the
     * subclass.
     */
    public final void activateDevice(String code) {
        onActivationStarted();

        getPlayerApp().getApiFactory().activate(code, new ApiListenerV3() {
            @Override
            public void onActivate(String msg) {
                onActivated(msg);
            }

            @Override
            public void onError(CalroriaException error) {
                onApiError(error);
            }

            // Callbacks outside the activation request are forwarded unchanged to
            // ApiListenerNotifier, as in checkAppUpdate.
            @Override
            public void onUpdateParentPassword(String password) {
                ApiListenerNotifier.notifyParentPasswordUpdated(this, password);
            }

            @Override
            public void onLastUpdate(MediaUpdate response) {
                ApiListenerNotifier.notifyLastUpdate(this, response);
            }

            @Override
            public void onGetVodData(VodData vodData) {
                ApiListenerNotifier.notifyVodData(this, vodData);
            }

            @Override
            public void onGetSeasonEpisodes(List episodes) {
                ApiListenerNotifier.notifyEpisodes(this, episodes);
            }

            @Override
            public void onGetSeriesSeasons(List seasons) {
                ApiListenerNotifier.notifySeasons(this, seasons);
            }

            @Override
            public void onCheckForUpdate(ApkUpdateResult apkResult) {
                ApiListenerNotifier.notifyUpdateChecked(this, apkResult);
            }


            @Override
            public void onGetSimpleSeries(List series) {
                ApiListenerNotifier.notifySimpleSeries(this, series);
            }

            @Override
            public void onGetMinimalEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyMinimalEpg(this, epgProgramList);
            }

            @Override
            public void onGetEpgData(List epgProgramList) {
                ApiListenerNotifier.notifyContinueWatchingVods(this, epgProgramList);
            }

            @Override
            public void onGetEpgDataRange(HashMap range) {
                ApiListenerNotifier.notifyEpgDateRange(this, range);
            }

            @Override
            public void onSearchStreams(SearchResult searchResult) {
                ApiListenerNotifier.notifySearchResults(this, searchResult);
            }

            @Override
            public void onLogin(LogInResult logInResult) {
                ApiListenerNotifier.notifyLoggedIn(this, logInResult);
            }

            @Override
            public void onGetSimpleMedia(SimpleMedia simpleMedia) {
                ApiListenerNotifier.notifySimpleMedia(this, simpleMedia);
            }


            @Override
            public void onGetEpgDataFrom(List epgProgramList) {
                ApiListenerNotifier.notifyEpgData(this, epgProgramList);
            }

            @Override
            public void onComplete() {
                ApiListenerNotifier.notifyDone(this);
            }

            @Override
            public void onGetMedia(Media media) {
                ApiListenerNotifier.notifyMedia(this, media);
            }

            @Override
            public void onGetParentPassword(String password) {
                ApiListenerNotifier.notifyParentPassword(this, password);
            }

            @Override
            public void onGetSimpleLiveStreams(List liveStreams) {
                ApiListenerNotifier.notifyLiveStreams(this, liveStreams);
            }

            @Override
            public void onGetSimpleVod(List vodList) {
                ApiListenerNotifier.notifySimpleVod(this, vodList);
            }

            @Override
            public void onGetWatchingStatus(List watchData) {
                ApiListenerNotifier.notifyEpgDateFrom(this, watchData);
            }
        });
    }

    /**
     * Only the first grant result is examined. A granted result restarts initApp, which checks the
     * permission again and then runs checkAppUpdate. A cancelled dialog gives an empty array,
     * which counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initApp();
        } else {
            onPermissionDenied();
        }
    }
}
