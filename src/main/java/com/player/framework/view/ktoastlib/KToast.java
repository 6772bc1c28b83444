/*
 * Shows a custom toast by inflating the given layout and setting the message and the icon on views
 * inside it. A CountDownTimer then shows a fresh short toast with that same view on each tick,
 * which keeps the message on screen for about the requested time.
 */
package com.player.framework.view.ktoastlib;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.player.framework.R;

public class KToast {
    public static void show(final Activity activity, int layoutId, int icon, String message, final int gravity, int duration) {
        // The view is inflated once and shared by every toast the timer shows.
        final View view = activity.getLayoutInflater().inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.C)).setText(message);
        int iconViewId = R.id.B;
        view.findViewById(iconViewId).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(iconViewId)).setImageResource(icon);
        // A duration of 1000 means "derive it from the message length"
        new CountDownTimer(Math.max((duration == 1000 ? Util.calculateDuration(message) : duration) + 1000, 1000), 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Toast toast = new Toast(activity);
                toast.setGravity(gravity, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }
}
