/*
 * Shows an update prompt whose mode comes from launch extras and reports the user's choice to the
 * caller as the activity result. In force mode the secondary button exits instead of postponing,
 * and the message changes to match. Both click methods end in finishWithResult, which returns
 * UPDATE, CONTINUE or EXIT under UPDATE_RESULT. Their public (View) signature is the one Android
 * requires for onClick handlers declared in a layout.
 */
package com.calroria.utv.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroria.balance.R;

public class UpdateAvailableActivity extends AppCompatActivity {

    private TextView updateAvailableText;
    private TextView whatsNewText;
    private View updateNowButton;
    private TextView updateLaterOrExitButton;
    private TextView versionText;

    private boolean isForceUpdate;
    private String whatsNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_available);

        isForceUpdate = getIntent().getBooleanExtra("IS_FORCE_UPDATE", false);

        whatsNew = getIntent().getStringExtra("WHATS_NEW");

        updateNowButton = findViewById(R.id.updateNowButton);
        updateLaterOrExitButton = findViewById(R.id.updateLaterOrExitButton);
        versionText = findViewById(R.id.txtVersion);
        updateAvailableText = findViewById(R.id.updateAvailableTextView);
        whatsNewText = findViewById(R.id.whatsNewTextView);

        versionText.setText("Balance - 3.306");

        if (isForceUpdate) {
            updateLaterOrExitButton.setText(getString(R.string.exit_label));
            updateAvailableText.setText(getString(R.string.update_available_message_2));
        } else {
            updateLaterOrExitButton.setText(getString(R.string.update_later_label));
            updateAvailableText.setText(getString(R.string.update_available_message_1));
        }

        // The what's-new text is parsed as HTML; when the extra is missing the view keeps its
        // layout text.
        if (whatsNew != null) {
            whatsNewText.setText(Html.fromHtml("Whats new: <br>" + whatsNew));
        }
    }

    public void updateLaterOrExitClicked(View v) {
        if (isForceUpdate) {
            finishWithResult("EXIT");
        } else {
            finishWithResult("CONTINUE");
        }
    }

    public void updateNowClicked(View v) {
        finishWithResult("UPDATE");
    }


    /**
     * Returns the launching intent, so the caller gets its own extras back with UPDATE_RESULT
     * added. The code is always RESULT_OK, so the caller must read the extra to tell the three
     * choices apart.
     */
    private void finishWithResult(String result) {
        Intent intent = getIntent();
        intent.putExtra("UPDATE_RESULT", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
