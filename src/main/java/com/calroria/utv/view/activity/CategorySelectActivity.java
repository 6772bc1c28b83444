/*
 * Start menu offering Live TV, Movies and Series. A choice stores a BaseBouquet in HomeActivity's
 * static selectedBouquet, then starts HomeActivity and closes this screen, so the value is set
 * before HomeActivity starts. Back opens an exit dialog instead of leaving.
 */
package com.calroria.utv.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calroria.balance.R;
import com.player.framework.BaseCalroriaPlayerApp;
import com.player.framework.api.v3.model.BaseBouquet;

public class CategorySelectActivity extends AppCompatActivity {
    View liveButton;

    public CategorySelectActivity() {
    }

    private void showExitDialog() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);

        adb.setView(R.layout.layout_exit_dialog);

        adb.setCancelable(true);

        // show() creates the window, so the decor view and its buttons can be looked up only after
        // this call.
        final AlertDialog dialog = adb.show();

        View exitDialogView = dialog.getWindow().getDecorView();
        exitDialogView.setBackgroundColor(Color.TRANSPARENT);
        View btnNoView = exitDialogView.findViewById(R.id.btnNo);

        btnNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View btnYesView = exitDialogView.findViewById(R.id.btnYes);

        btnYesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the app through the framework, then closes this screen.
                BaseCalroriaPlayerApp.killApp();
                finish();
            }
        });

    }

    public void category_onClick(View v) {
        switch (v.getId()) {
            case R.id.category_live:
                HomeActivity.selectedBouquet = new BaseBouquet("CATEGORY_LIVE", "Live TV");
                break;
            case R.id.category_movies:
                HomeActivity.selectedBouquet = new BaseBouquet("CATEGORY_VOD", "Movies");
                break;
            case R.id.category_series:
                HomeActivity.selectedBouquet = new BaseBouquet("CATEGORY_SERIES", "Series");
                break;
            // An unknown view id leaves the previous selectedBouquet in place and still opens
            // HomeActivity.
            default:

        }

        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_category_select);
        liveButton = findViewById(R.id.category_live);
        // Gives Live TV initial focus, deferred by 100 ms instead of being set directly in
        // onCreate.
        liveButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                liveButton.requestFocus();
            }
        }, 100);
    }

    /**
     * Replaces the default back action, so this screen closes only through the dialog's Yes
     * button.
     */
    public void onBackPressed() {
        showExitDialog();
    }
}
