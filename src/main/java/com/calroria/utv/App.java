/*
 * Gives the player framework's application subclass the values it reads from the app: the
 * middleware URL from the server_url string, the package name as application id, and the installed
 * versionName. It also keeps one SessionHelper for the whole process and shows toasts through
 * KToast with the layout_toast layout and bottom gravity.
 */
package com.calroria.utv;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;

import com.calroria.balance.R;
import com.calroria.utv.helper.SessionHelper;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.view.ktoastlib.KToast;

/**
 * The application: the middleware's address and this build's version for the API, the session
 * store, and the toast of the start-up screens.
 */
public class App extends CalroriaPlayerAppV3 {
    private SessionHelper sessionHelper;

    @Override
    public String getServerUrl() {
        return getString(R.string.server_url);
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public String getApplicationVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot look itself up yields an empty version instead of an
            // exception.
            return "";
        }
    }

    public SessionHelper getSessionHelper() {
        // Created on the first call and reused after that, so every caller shares one session
        // store.
        if (sessionHelper == null) {
            sessionHelper = new SessionHelper(this);
        }
        return sessionHelper;
    }

    /** A toast with the given icon, shown as long as the message needs. */
    public void showToast(Activity activity, String message, int icon) {
        KToast.show(activity, R.layout.layout_toast, icon, message, Gravity.BOTTOM, 1000);
    }
}
