/*
 * Fills GuidFragment's view fields for ButterKnife: the constructor looks up each required view by
 * id in the inflated layout and assigns it to the matching field, and unbind sets every field and
 * the stored target back to null.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.SwipeLeftLayout;

public class GuidFragment_ViewBinding<T extends GuidFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuidFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error ButterKnife raises when the view is missing
    // or of the wrong type.
    target.lyChargeSim = Utils.findRequiredViewAsType(source, R.id.guid_ly_charge_sim, "field 'lyChargeSim'", LinearLayout.class);
    target.lyPayBills = Utils.findRequiredViewAsType(source, R.id.guid_ly_pay_bills, "field 'lyPayBills'", LinearLayout.class);
    target.lyNetPack = Utils.findRequiredViewAsType(source, R.id.guid_ly_net_pack, "field 'lyNetPack'", LinearLayout.class);
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.guid_ly_score, "field 'll_score'", LinearLayout.class);
    target.ll_lottery = Utils.findRequiredViewAsType(source, R.id.guid_ly_lottery, "field 'll_lottery'", LinearLayout.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyChargeSim = null;
    target.lyPayBills = null;
    target.lyNetPack = null;
    target.ll_score = null;
    target.ll_lottery = null;
    target.sll_back = null;

    this.target = null;
  }
}
