/*
 * Connects FilterTransactionFragment's annotated fields to views in the inflated layout and wires
 * the four delete icons to its onClick handler. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it to the target fragment, failing when a view is
 * absent or has the wrong type. The four delete icons also get a DebouncingOnClickListener, which
 * filters rapid repeat clicks. These icons are kept in fields so unbind can detach their
 * listeners. Calling unbind clears every field and listener and refuses a second call.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPEditText;
import ui.DPTextView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

public class FilterTransactionFragment_ViewBinding<T extends FilterTransactionFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View typeDeleteView;

  private View amountDeleteView;

  private View dateDeleteView;

  private View statusDeleteView;

  @UiThread
  public FilterTransactionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.relType = Utils.findRequiredViewAsType(source, R.id.trans_rel_type, "field 'relType'", RelativeLayout.class);
    target.relStatus = Utils.findRequiredViewAsType(source, R.id.trans_relstatus, "field 'relStatus'", RelativeLayout.class);
    target.relFrom = Utils.findRequiredViewAsType(source, R.id.trans_rel_from, "field 'relFrom'", RelativeLayout.class);
    target.relAmount = Utils.findRequiredViewAsType(source, R.id.trans_rel_amount, "field 'relAmount'", RelativeLayout.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.trans_edit_amount, "field 'editAmount'", DPEditText.class);
    target.rv_ok = Utils.findRequiredViewAsType(source, R.id.rv_transaction_filter, "field 'rv_ok'", RippleView.class);
    // The delete icons are looked up as plain views first, so the same reference can be cast to a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_trns_filter_dlt_type, "field 'iv_type' and method 'onClick'");
    target.iv_type = Utils.castView(view, R.id.iv_trns_filter_dlt_type, "field 'iv_type'", ImageView.class);
    typeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every icon forwards to the same handler, which tells them apart by view id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trns_filter_dlt_amount, "field 'iv_amount' and method 'onClick'");
    target.iv_amount = Utils.castView(view, R.id.iv_trns_filter_dlt_amount, "field 'iv_amount'", ImageView.class);
    amountDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trns_filter_dlt_date, "field 'iv_date' and method 'onClick'");
    target.iv_date = Utils.castView(view, R.id.iv_trns_filter_dlt_date, "field 'iv_date'", ImageView.class);
    dateDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trns_filter_dlt_status, "field 'iv_status' and method 'onClick'");
    target.iv_status = Utils.castView(view, R.id.iv_trns_filter_dlt_status, "field 'iv_status'", ImageView.class);
    statusDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.iv_div_date = Utils.findRequiredViewAsType(source, R.id.iv_filter_div_date, "field 'iv_div_date'", ImageView.class);
    target.iv_div_state = Utils.findRequiredViewAsType(source, R.id.iv_filter_div_state, "field 'iv_div_state'", ImageView.class);
    target.iv_div_kind = Utils.findRequiredViewAsType(source, R.id.iv_filter_div_kind, "field 'iv_div_kind'", ImageView.class);
    target.iv_div_price = Utils.findRequiredViewAsType(source, R.id.iv_filter_div_price, "field 'iv_div_price'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_tran_type, "field 'tv_type'", DPTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_tran_from, "field 'tv_date'", DPTextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_tran_state, "field 'tv_state'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than failing on the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's hold on the view tree, so any later use of them on
    // the fragment gets null.
    target.relType = null;
    target.relStatus = null;
    target.relFrom = null;
    target.relAmount = null;
    target.editAmount = null;
    target.rv_ok = null;
    target.iv_type = null;
    target.iv_amount = null;
    target.iv_date = null;
    target.iv_status = null;
    target.iv_div_date = null;
    target.iv_div_state = null;
    target.iv_div_kind = null;
    target.iv_div_price = null;
    target.tv_type = null;
    target.tv_date = null;
    target.tv_state = null;
    target.sll_back = null;

    // Removing the listeners drops the inner classes' hold on target, so the view no longer keeps
    // the fragment alive.
    typeDeleteView.setOnClickListener(null);
    typeDeleteView = null;
    amountDeleteView.setOnClickListener(null);
    amountDeleteView = null;
    dateDeleteView.setOnClickListener(null);
    dateDeleteView = null;
    statusDeleteView.setOnClickListener(null);
    statusDeleteView = null;

    this.target = null;
  }
}
