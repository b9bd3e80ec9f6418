/*
 * Routes to the next screen: it reads a TYPE extra that defaults to 1003, and for that value
 * closes itself and opens the lock screen when the lock is enabled, or the home screen otherwise.
 */
package com.obtelio.athonesayin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obtelio.athonesayin.App;

public class AboutActivity extends AppCompatActivity {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other TYPE value matches no case, so the activity stays open with no content set.
        type = getIntent().getIntExtra("TYPE", 1003);

        switch (type) {
            case 1003:
                finish();
                startActivity(App.isLockEnable() ?
                        LockScreen.createIntent(AboutActivity.this, 100)
                        : new Intent(AboutActivity.this, HomeActivity.class));
                break;
        }
    }


}
