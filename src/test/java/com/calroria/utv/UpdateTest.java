/*
 * Checks the in-app update path from the start-up screen. The server announces a newer version and
 * the user answers Update now. The package is downloaded into the app's external files directory,
 * and its signer is compared with the installed app's. A different signer must end in an error
 * with retry shown and the download deleted. The same signer must end in an install intent for the
 * package, served through the app's file provider, with the status showing that installation has
 * begun.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.UpdateAvailableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J18: the stand-in offers a newer version and serves its package. Robolectric cannot read an APK's
 * certificates, so each test tells the package manager which signer the downloaded file has.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends MiddlewareTest {
    /**
     * Two distinct signatures; the tests depend only on whether they are equal.
     */
    private static final Signature OURS = new Signature("0a0b0c"), OTHER = new Signature("0d0e0f");

    /**
     * Gives the installed package the OURS signature and registers archive info for the path the
     * download will be written to. When the app inspects that file, the package manager reports
     * the chosen signer under the same package name. The path is returned so the file can be
     * checked afterwards.
     */
    private File signDownloadWith(Signature signer) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo("com.calroria.balance");
        installed.signatures = new Signature[]{OURS};
        // The folder and name must be those the app writes to; otherwise the archive info would
        // sit under a path that is never inspected.
        File download = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AppUpdate.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = installed.packageName;
        archive.signatures = new Signature[]{signer};
        shadowOf(pm).setPackageArchiveInfo(download.getPath(), archive);
        return download;
    }

    @Test
    public void updateOfAnotherSignerIsDownloadedAndRefused() throws Exception {
        File download = signDownloadWith(OTHER);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        UpdateAvailableActivity update = answerUpdate(first, R.id.updateNowButton);
        assertEquals("Later", ((TextView) update.findViewById(R.id.updateLaterOrExitButton)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.whatsNewTextView)).getText().toString().contains("Faster start-up."));

        View retry = first.findViewById(R.id.reconnectButton);
        await(() -> retry.getVisibility() == View.VISIBLE);
        String status = ((TextView) first.findViewById(R.id.txtProgress)).getText().toString();
        assertTrue(status, status.contains("Update package signature does not match!"));
        // A refused package must not stay on storage.
        assertFalse(download.exists());
    }

    @Test
    public void updateOfTheSameSignerGoesToTheInstaller() throws Exception {
        File download = signDownloadWith(OURS);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        answerUpdate(first, R.id.updateNowButton);
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent install = shadowOf(first).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's provider authority, as installers on
        // current Android need a content URI rather than a raw file path.
        assertEquals("com.calroria.balance.provider", install.getData().getAuthority());
        // Equal length with the package the server serves shows that the whole file arrived.
        assertEquals(new File("stubs/middleware/balance-3.307.apk").length(), download.length());
        assertEquals("Installing Update ...", ((TextView) first.findViewById(R.id.txtProgress)).getText().toString());
    }
}
