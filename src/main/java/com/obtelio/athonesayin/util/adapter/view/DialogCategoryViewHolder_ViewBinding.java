/*
 * Connects a DialogCategoryViewHolder to its layout. The constructor looks up the three required
 * views by id, casts them into the holder's fields and routes clicks on the menu button to
 * onClickMenuItem. unbind clears those fields and removes the click listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.obtelio.athonesayin.util.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class DialogCategoryViewHolder_ViewBinding implements Unbinder {
  private DialogCategoryViewHolder target;

  private View menuView;

  public DialogCategoryViewHolder_ViewBinding(final DialogCategoryViewHolder target, View source) {
    this.target = target;

    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.menu_item, "field 'mMenuItem' and method 'onClickMenuItem'");
    target.mMenuItem = Utils.castView(view, R.id.menu_item, "field 'mMenuItem'", ImageView.class);
    // Kept so unbind can remove the click listener after the holder's fields are cleared.
    menuView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs
    // onClickMenuItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuItem();
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.divider, "field 'mLineView'");
  }

  @Override
  public void unbind() {
    DialogCategoryViewHolder target = this.target;
    // Nulling target right after this check makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryName = null;
    target.mMenuItem = null;
    target.mLineView = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
