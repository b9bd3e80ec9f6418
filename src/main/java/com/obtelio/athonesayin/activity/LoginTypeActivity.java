/*
 * Shows a login choice layout and returns the pick to the activity that started it for a result:
 * the Google and phone buttons send RESULT_OK with an int "LOGIN_TYPE" extra of 1000 or 1001, and
 * a tap on the main layout sends RESULT_CANCELED. Each handler sets its result before calling
 * finish().
 */
package com.obtelio.athonesayin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtelio.athonesayin.R;

public class LoginTypeActivity extends AppCompatActivity {
    protected static final String TAG = "LoginTypeActivity";
    /**
     * Values sent under "LOGIN_TYPE"; the caller tells the choices apart by these numbers.
     */
    private int googleLoginType = 1000;
    private int phoneLoginType = 1001;

    @OnClick(R.id.main_layout)
    public void onClickMainLayout() {
        // The result is set before finish() so it is the one delivered to the caller.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.login_google)
    public void onCLickLoginGoogle(View view) {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_TYPE", googleLoginType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.login_phone)
    public void onClickLoginPhone(View view) {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_TYPE", phoneLoginType);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginTypeActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_type_dialog);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
