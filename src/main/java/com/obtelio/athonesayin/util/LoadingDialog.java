/*
 * Wraps a transparent-background dialog holding a loading indicator view. create rejects a null
 * activity, then init inflates the layout, finds the indicator and builds the dialog. The setters
 * return this for chaining and quietly skip when there is no dialog, while show and dismiss throw
 * IllegalArgumentException in that case. An instance made with the implicit public constructor
 * skips init and so has no dialog.
 */
package com.obtelio.athonesayin.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.obtelio.athonesayin.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LoadingDialog {
    private Dialog dialog;
    private View view;
    private AVLoadingIndicatorView indicator;

    public static LoadingDialog create(Activity activity){
        if(activity == null)
            throw new IllegalArgumentException("Activity cannot be null!");

        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.init(activity);
        return loadingDialog;
    }

    private void init(Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.activity_loading_dialog, null);
        indicator = view.findViewById(R.id.av_loading);
        builder.setView(view);
        dialog = builder.create();
        // Clearing the window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    Dialog getDialog() {
        return dialog;
    }

    /**
     * The string goes to the indicator's setIndicator as is; the dialog check also covers the
     * indicator, since init sets both together.
     */
    public LoadingDialog setIndicatorText(String indicatorText){
        if(getDialog() != null){
            indicator.setIndicator(indicatorText);
        }
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        if(getDialog() != null){
            getDialog().setCancelable(cancelable);
        }
        return this;
    }

    /**
     * Throws instead of silently doing nothing when no dialog exists; show does the same.
     */
    public void dismiss(){
        if(getDialog() == null)
            throw new IllegalArgumentException("Can't dismiss. Dialog is null");

        getDialog().dismiss();
    }

    public void show(){
        if(getDialog() == null)
            throw new IllegalArgumentException("Can't show. Dialog is null");

        getDialog().show();
    }
}
