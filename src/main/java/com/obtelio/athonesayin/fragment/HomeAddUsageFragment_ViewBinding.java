/*
 * Binds the add-usage fragment's layout views to its fields and click handlers. The constructor
 * finds each required view by id in the source view and stores the ones the fragment reads into
 * its fields. It also attaches click listeners to the operator keys, digit keys, the empty and
 * equal keys and the delete-amount key, and each listener forwards to a method on the fragment.
 * Every view that gets a listener is also kept in a private field here, so that unbind can detach
 * the listeners later. unbind clears both the fragment's fields and those listeners, and a second
 * call throws IllegalStateException.
 */
package com.obtelio.athonesayin.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtelio.athonesayin.R;

/**
 * The constructor does all binding at once, so the layout must already be inflated and must
 * contain every id listed below, or the lookup throws.
 */
public class HomeAddUsageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private HomeAddUsageFragment target;

  /**
   * These view fields exist only so unbind can reach each view that carries a listener; the
   * fragment itself holds no reference to most of them.
   */
  private View viewDeleteAmount;

  private View viewEight;

  private View viewFive;

  private View viewFour;

  private View viewDivided;

  private View viewEmpty;

  private View viewSeven;

  private View viewZero;

  private View viewNine;

  private View viewMinus;

  private View viewPlus;

  private View viewMulti;

  private View viewOne;

  private View viewThree;

  private View viewSix;

  private View viewTwo;

  private View viewEqual;

  /**
   * Steps run in the order written, so if a lookup fails, the fields and listeners bound before it
   * stay set while the rest stay unbound.
   */
  public HomeAddUsageFragment_ViewBinding(final HomeAddUsageFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each listener-bearing view in turn; the matching private
    // field keeps the reference after the local is overwritten.
    View view;
    // findRequiredViewAsType finds and casts in one call, and the quoted description is what
    // ButterKnife reports if the id is missing or the view has the wrong type.
    target.mUsageDetail = Utils.findRequiredViewAsType(source, R.id.usage_detail, "field 'mUsageDetail'", EditText.class);
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
    target.mUsageTime = Utils.findRequiredViewAsType(source, R.id.usage_time, "field 'mUsageTime'", TextView.class);
    target.mUsageAmount = Utils.findRequiredViewAsType(source, R.id.usage_amount, "field 'mUsageAmount'", TextView.class);
    target.mCategoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'mCategoryLayout'", RelativeLayout.class);
    // The plain lookup and the cast are split because the same view is needed both as the typed
    // field on the fragment and as a plain View for the listener and the unbind field.
    view = Utils.findRequiredView(source, R.id.plus, "field 'mPlus' and method 'onClickPlus'");
    target.mPlus = Utils.castView(view, R.id.plus, "field 'mPlus'", TextView.class);
    viewPlus = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being dispatched, so a double tap runs onClickPlus once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlus();
      }
    });
    // The fragment field for this key is spelled mInus, and the description string uses that same
    // spelling.
    view = Utils.findRequiredView(source, R.id.minus, "field 'mInus' and method 'onClickMinus'");
    target.mInus = Utils.castView(view, R.id.minus, "field 'mInus'", TextView.class);
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMinus();
      }
    });
    view = Utils.findRequiredView(source, R.id.divided, "field 'mDivided' and method 'onClickDivided'");
    target.mDivided = Utils.castView(view, R.id.divided, "field 'mDivided'", TextView.class);
    viewDivided = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDivided();
      }
    });
    // The fragment field for this key is spelled mUlti.
    view = Utils.findRequiredView(source, R.id.multi, "field 'mUlti' and method 'onClickMulti'");
    target.mUlti = Utils.castView(view, R.id.multi, "field 'mUlti'", TextView.class);
    viewMulti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMulti();
      }
    });
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'mFooterView'", RelativeLayout.class);
    target.mCategoryIcon = Utils.findRequiredViewAsType(source, R.id.category_icon, "field 'mCategoryIcon'", AppCompatImageView.class);
    // delete_amount is not stored on the fragment; it is looked up only to carry a click listener
    // and a long-click listener.
    view = Utils.findRequiredView(source, R.id.delete_amount, "method 'onClickDeleteAmount' and method 'onLongClickDeleteAmount'");
    viewDeleteAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAmount();
      }
    });
    // The fragment's boolean is returned as is; when it is true the long press is consumed, so the
    // click handler does not also fire on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickDeleteAmount();
      }
    });
    // The digit keys from one through zero each get a listener but no fragment field; their only
    // reference is the private field used by unbind.
    view = Utils.findRequiredView(source, R.id.one, "method 'onClickOne'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'onClickTwo'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'onClickThree'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'onClickFour'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'onClickFive'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'onClickSix'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSix();
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'onClickSeven'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeven();
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'onClickEight'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEight();
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'onClickNine'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNine();
      }
    });
    view = Utils.findRequiredView(source, R.id.zero, "method 'onClickZero'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZero();
      }
    });
    // The empty and equal keys follow the same pattern as the digits, with one debounced handler
    // each.
    view = Utils.findRequiredView(source, R.id.empty, "method 'onClickEmpty'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmpty();
      }
    });
    view = Utils.findRequiredView(source, R.id.equal, "method 'onClickEqual'");
    viewEqual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEqual();
      }
    });
  }

  /**
   * Call this once, when the fragment's view goes away; a second call throws.
   */
  @Override
  public void unbind() {
    HomeAddUsageFragment target = this.target;
    // Checking the local copy and not the field lets the field be nulled right after, which marks
    // the bindings as cleared before any further work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views from the destroyed layout.
    target.mUsageDetail = null;
    target.mCategoryName = null;
    target.mUsageTime = null;
    target.mUsageAmount = null;
    target.mCategoryLayout = null;
    target.mPlus = null;
    target.mInus = null;
    target.mDivided = null;
    target.mUlti = null;
    target.mFooterView = null;
    target.mCategoryIcon = null;

    // Removing each listener breaks the view-to-listener link; each listener holds the fragment,
    // so a view that outlives the fragment would otherwise keep it alive.
    viewPlus.setOnClickListener(null);
    viewPlus = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewDivided.setOnClickListener(null);
    viewDivided = null;
    viewMulti.setOnClickListener(null);
    viewMulti = null;
    viewDeleteAmount.setOnClickListener(null);
    // The delete-amount view is the only one with a long-click listener, so it is the only one
    // that needs both listeners removed.
    viewDeleteAmount.setOnLongClickListener(null);
    viewDeleteAmount = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewEqual.setOnClickListener(null);
    viewEqual = null;
  }
}
