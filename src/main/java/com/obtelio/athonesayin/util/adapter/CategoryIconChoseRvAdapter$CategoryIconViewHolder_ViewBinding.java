/*
 * Attaches the icon ImageView of a CategoryIconViewHolder row by looking it up by ID in the row
 * view, and detaches it again on unbind.
 */
package com.obtelio.athonesayin.util.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

public class CategoryIconChoseRvAdapter$CategoryIconViewHolder_ViewBinding implements Unbinder {
  private CategoryIconChoseRvAdapter.CategoryIconViewHolder target;

  public CategoryIconChoseRvAdapter$CategoryIconViewHolder_ViewBinding(
      CategoryIconChoseRvAdapter.CategoryIconViewHolder target, View source) {
    this.target = target;

    // Throws when the row has no view with this ID or the view is not an ImageView, so the layout
    // and the field type must stay in step.
    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryIconChoseRvAdapter.CategoryIconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any second unbind fail at the check above instead of
    // running twice.
    this.target = null;

    target.mIconImg = null;
  }
}
