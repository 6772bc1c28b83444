/*
 * Asks for the parent-lock password before letting a caller go on. The stored password is read
 * once, when the dialog is built. If no password is set, show() reports success at once without
 * opening anything. Otherwise the OK button compares the typed text with the stored password; on a
 * match it calls the result listener with this dialog and the value 1. A wrong entry only shows a
 * toast, and Cancel dismisses without calling the listener.
 */
package com.calroria.utv.view.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calroria.balance.R;
import com.player.framework.helper.DataHelper;

public class ParentUnlockDialog extends Dialog {

    /**
     * Read once in the constructor, so a password changed while the dialog exists is not picked
     * up.
     */
    private String password = "";
    /**
     * Called only on success, with this dialog and the value 1; it may be null, and each call site
     * checks for that.
     */
    private DialogInterface.OnClickListener resultListener;
    private EditText passwordEditText;
    private Button okButton;
    private Button cancelButton;

    public ParentUnlockDialog(@NonNull Context context, DialogInterface.OnClickListener resultListener) {
        super(context);
        password = DataHelper.getParentLockPassword(context);
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_unlock);
        View rootView = getWindow().getDecorView().getRootView();

        passwordEditText = rootView.findViewById(R.id.Password_edittext);
        // The keyboard does not open just because the field takes focus. It opens only when the
        // field is clicked; the layout's password input type stays.
        passwordEditText.setShowSoftInputOnFocus(false);
        passwordEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The keyboard's action key hides the keyboard and moves focus to OK; returning true marks
        // the action as handled.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
                }
                okButton.requestFocus();
                return true;
            }
        });

        okButton = rootView.findViewById(R.id.okButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole text must match exactly, case included. This listener never dismisses
                // the dialog, so on success it stays open unless the listener closes it.
                if (!passwordEditText.getText().toString().equals(password)) {
                    Toast.makeText(getContext(), "Invalid Password. Please try again.", Toast.LENGTH_LONG).show();
                } else {
                    if (resultListener != null) {
                        resultListener.onClick(ParentUnlockDialog.this, 1);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling reports nothing to the result listener.
                dismiss();
            }
        });

        // Focus starts on the field, but the keyboard still waits for a click.
        passwordEditText.requestFocus();
    }

    @Override
    public void show() {
        // Without a configured password the dialog is skipped and the unlock is reported at once
        if (password == null || password.isEmpty()) {
            if (resultListener != null) {
                resultListener.onClick(this, 1);
            }
            return;
        }

        super.show();
    }
}
