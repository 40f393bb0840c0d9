/*
 * Binds the lottery screen's six views into a LotteryFragment by resource id, casting each one to
 * its widget type. unbind nulls the same fields, and the instance holds the target between the two
 * calls.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

public class LotteryFragment_ViewBinding<T extends LotteryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field's name, so
    // binding stops at the first such view.
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_lot_empty, "field 'tv_empty'", DPTextView.class);
    target.gv_main = Utils.findRequiredViewAsType(source, R.id.gv_lattery_main, "field 'gv_main'", GridView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_lot_point, "field 'tv_point'", DPTextView.class);
    target.riv_save = Utils.findRequiredViewAsType(source, R.id.riv_lottery_save, "field 'riv_save'", RippleView.class);
    target.avl_btm = Utils.findRequiredViewAsType(source, R.id.avl_lot_btm, "field 'avl_btm'", GifImageView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice throws, because target is already null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty = null;
    target.gv_main = null;
    target.tv_point = null;
    target.riv_save = null;
    target.avl_btm = null;
    target.sll_back = null;

    // Releasing the fragment here is also what makes a later unbind fail the check above.
    this.target = null;
  }
}
