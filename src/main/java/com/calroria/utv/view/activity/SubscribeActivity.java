/*
 * Collects a subscription code and returns it to the caller as the "SUBSCRIBE_CODE" extra on the
 * launch intent, with RESULT_OK. A "MESSAGE" extra holding non-blank text is shown as a warning
 * toast. The code field submits on Enter or the keyboard's done action, the same as the subscribe
 * button. The account and PIN fields are looked up, but their text is never read.
 */
package com.calroria.utv.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroria.balance.R;
import com.calroria.utv.App;
import com.player.framework.CalroriaPlayerAppV3;

public class SubscribeActivity extends AppCompatActivity {

    private View subscribeButton;
    private EditText codeInput, accountInput, pinInput;
    private TextView versionText;

    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe);

        message = getIntent().getStringExtra("MESSAGE");

        subscribeButton = findViewById(R.id.subscribeButton);

        codeInput = findViewById(R.id.subscribeCodeEditText);
        accountInput = findViewById(R.id.subscribeAccountEditText);
        pinInput = findViewById(R.id.subscribePinEditText);
        versionText = findViewById(R.id.txtVersion);
        versionText.setText("Balance - 3.306");

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for keyboard actions, so it is checked before its key code is
                // read. Returning false leaves the action unconsumed, so default handling still
                // runs.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                    subscribeClicked(null);
                return false;
            }
        });
        codeInput.requestFocus();

        if (message != null && !message.trim().isEmpty())
            showToast(message, R.mipmap.ic_toast_warning);
    }

    private void showToast(String message, int icon) {
        ((App) CalroriaPlayerAppV3.getInstance()).showToast(this, message, icon);
    }

    /**
     * Public with a View parameter so a layout onClick can call it; the editor listener passes
     * null. The code is returned as typed, even when empty.
     */
    public void subscribeClicked(View v) {
        finishWithCode(codeInput.getText().toString());
    }

    private void finishWithCode(String code) {
        Intent intent = getIntent();
        intent.putExtra("SUBSCRIBE_CODE", code);
        setResult(RESULT_OK, intent);

        finish();
    }
}
