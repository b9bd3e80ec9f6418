/*
 * Fills one row of a printable usage list with a number, a detail text, a category name and an
 * amount. bind chooses the row kind from itemModel.id: -2 gives a blank row that keeps only the
 * number, and -4 gives a total row. Any other id gives a usage row whose category name is read
 * from the database.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.ItemModel;

public class PrintItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.no_tv)
    TextView mNoTv;

    @BindView(R.id.detail)
    TextView mDetail;

    @BindView(R.id.category_name)
    TextView mCategoryName;

    @BindView(R.id.total_amount)
    TextView mTotalAmount;
    public PrintItemViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    public void bind(ItemModel itemModel, int position) {
        // Set first for every row kind; the total row clears it again.
        mNoTv.setText(position + "");
        if (itemModel.id == -2) {
            mDetail.setText("");
            mTotalAmount.setText("");
            mCategoryName.setText("");
        } else if (itemModel.id == -4){
            mNoTv.setText("");
            mDetail.setText("");
            mCategoryName.setText(itemModel.usageStatus == 0 ? "Total Usage" : "Total Income");
            mTotalAmount.setText(itemModel.amount + "");
        } else {
            // Note and timeShort are joined by '#' and closed with ')'; formatDetail turns this
            // into "note\n(timeShort)".
            mDetail.setText(formatDetail(itemModel.note+"#"+itemModel.timeShort+")"));
            // The category name is looked up on every bind by the usage's categoryId, through the
            // static AppDataBase.instance field.
            String categoryName = AppDataBase.instance.getCategoryDao().getNameById(itemModel.categoryId);
            mCategoryName.setText(categoryName);
            mTotalAmount.setText(itemModel.amount + "");
        }
    }

    // Puts the text after '#' on a new line in parentheses, grey and smaller.
    private SpannableString formatDetail(String detail) {
        SpannableString spannableString = new SpannableString(detail);
        // pos is found before the replace, and "\n(" starts at the same index as '#', so pos
        // points at the newline. For example, "Lunch#10:30)" gives pos 5 and "Lunch\n(10:30)",
        // which is grey and scaled to 0.8 from index 5 to 13. Every '#' is replaced, but only the
        // first one sets pos.
        int pos = spannableString.toString().indexOf("#");
        spannableString = SpannableString.valueOf(spannableString.toString().replace("#", "\n("));
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), pos, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), pos, spannableString.length(), 0);
        return spannableString;
    }
}
