/*
 * Connects PrintDialogFragment's three view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor looks each id up as a required view of the
 * given type, so ButterKnife.bind in onCreateView fails there when the layout lacks one. unbind
 * nulls the target and fields, and a second call throws IllegalStateException because the target
 * is already gone.
 */
package com.obtelio.athonesayin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class PrintDialogFragment_ViewBinding implements Unbinder {
    private PrintDialogFragment target;

    public PrintDialogFragment_ViewBinding(PrintDialogFragment target, View source) {
        this.target = target;

        target.mPrintRv = Utils.findRequiredViewAsType(source, R.id.print_rv, "field 'mPrintRv'", RecyclerView.class);
        target.mSavePrint = Utils.findRequiredViewAsType(source, R.id.save_print, "field 'mSavePrint'", TextView.class);
        target.mPrintMainLayout = Utils.findRequiredViewAsType(source, R.id.print_main_layout, "field 'mPrintMainLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrintDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mPrintRv = null;
            target.mSavePrint = null;
            target.mPrintMainLayout = null;
        }
    }
}
