/*
 * Asks the user to confirm a delete and reports the answer to the activity that started it. OK
 * finishes with RESULT_OK and an int extra "Result" of 1; the Cancel button or a tap on
 * delete_layout finishes with RESULT_CANCELED.
 */
package com.obtelio.athonesayin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.R;

public class TransparentActivityDeleteDialog extends AppCompatActivity {

    protected static final String TAG = "TransparentActivityDeleteDialog";

    @BindView(R.id.cancel_btn)
    TextView mCancelBtn;

    @BindView(R.id.ok_btn)
    TextView mOkBtn;

    @BindView(R.id.delete_msg)
    TextView mDeleteMsg;

    @BindView(R.id.delete_title_msg)
    TextView mDeleteTitleMsg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_dialog);
        ButterKnife.bind(this);

        // Both texts are set from one pair of escaped strings, then replaced by a second pair when
        // App.isUnicodeSupported() is false.
        mDeleteMsg.setText("\u1005\u102c\u101b\u1004\u103a\u1038\u1007\u101a\u102c\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038\u1000\u102d\u102f\u1016\u103b\u1010\u103a\u1019\u103e\u102c\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b");
        mDeleteTitleMsg.setText("\u1021\u1001\u103b\u1000\u103a\u1021\u101c\u1000\u103a\u1019\u103b\u102c\u1038\u1016\u103b\u1010\u103a\u1019\u100a\u103a");

        if (!App.isUnicodeSupported()) {
            mDeleteTitleMsg.setText("\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039\u1019\u103a\u102c\u1038\u1016\u103a\u1010\u1039\u1019\u100a\u1039");
            mDeleteMsg.setText("\u1005\u102c\u101b\u1004\u1039\u1038\u1007\u101a\u102c\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038\u1000\u102d\u102f\u1016\u103a\u1010\u1039\u1019\u103d\u102c\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038\u104b");
        }
    }

    /**
     * A tap on the delete_layout view cancels the same way as the Cancel button.
     */
    @OnClick(R.id.delete_layout)
    public void onClickDeleteLayout() {
        setResult(RESULT_CANCELED);
        this.finish();
    }

    @OnClick(R.id.cancel_btn)
    public void onClickCancelBtn() {
        setResult(RESULT_CANCELED);
        this.finish();
    }


    /**
     * The caller tells confirmation from cancel by RESULT_OK and reads the int extra "Result",
     * here 1.
     */
    @OnClick(R.id.ok_btn)
    public void onClickOkBtn() {
        Intent intent = new Intent();
        intent.putExtra("Result", 1);
        setResult(RESULT_OK, intent);

        this.finish();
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
