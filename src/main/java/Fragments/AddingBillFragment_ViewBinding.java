/*
 * Wires the view fields of AddingBillFragment to the views inside a layout and clears them again.
 * The constructor looks up each view id in the source view, checks it against the field's type and
 * assigns it, and a missing or mismatched view fails at that point. unbind nulls every field and
 * the stored target, so a second call throws IllegalStateException.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

public class AddingBillFragment_ViewBinding<T extends AddingBillFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AddingBillFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when this id is missing or has the wrong
    // type.
    target.lstAddBill = Utils.findRequiredViewAsType(source, R.id.add_bill_lst, "field 'lstAddBill'", ListView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", DPTextView.class);
    target.btnAddBills = Utils.findRequiredViewAsType(source, R.id.mci_btn_add_bills, "field 'btnAddBills'", RippleView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.mci_btn_pay, "field 'btn_pay'", RippleView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_ab_empty, "field 'tv_empty'", TextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lstAddBill = null;
    target.txtPrice = null;
    target.btnAddBills = null;
    target.btn_pay = null;
    target.tv_empty = null;
    target.sll_back = null;

    this.target = null;
  }
}
