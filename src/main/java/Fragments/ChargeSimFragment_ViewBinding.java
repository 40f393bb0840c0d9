/*
 * Connects a ChargeSimFragment's view fields to the views of its inflated layout and later clears
 * them. The constructor looks up each view by id and assigns it, cast to the field's type,
 * straight into the target's fields. unbind sets the same fields and the stored target to null. A
 * binding is meant to be created once per view and unbound once; a second unbind throws.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

import ui.DPEditText;
import ui.DPTextView;
import ui.MobileInputControllerView;
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

public class ChargeSimFragment_ViewBinding<T extends ChargeSimFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public ChargeSimFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at binding time if the id is missing from the layout or has a different
    // view type; the quoted text names the field in that error.
    target.imgDividerTypeOfCharge = Utils.findRequiredViewAsType(source, R.id.charge_img_divider_type, "field 'imgDividerTypeOfCharge'", ImageView.class);
    target.imgDividerCharge = Utils.findRequiredViewAsType(source, R.id.charge_img_divider_charge, "field 'imgDividerCharge'", ImageView.class);
    target.typeOfCharge = Utils.findRequiredViewAsType(source, R.id.charge_type_of_charge, "field 'typeOfCharge'", DPTextView.class);
    target.chargeamount = Utils.findRequiredViewAsType(source, R.id.charge_txt_price, "field 'chargeamount'", DPTextView.class);
    target.txtRial = Utils.findRequiredViewAsType(source, R.id.txt_rial, "field 'txtRial'", DPTextView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_charg_sim_clear, "field 'iv_clear'", ImageView.class);
    target.chargeEnterAmount = Utils.findRequiredViewAsType(source, R.id.charge_enter_amount, "field 'chargeEnterAmount'", DPEditText.class);
    target.relTypeOfCharge = Utils.findRequiredViewAsType(source, R.id.charge_rel_type_of_charge, "field 'relTypeOfCharge'", RelativeLayout.class);
    target.relChargeAmount = Utils.findRequiredViewAsType(source, R.id.charge_rel_charge_amount, "field 'relChargeAmount'", RelativeLayout.class);
    target.BtnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay_confirm, "field 'BtnPay'", RippleView.class);
    target.btn_point = Utils.findRequiredViewAsType(source, R.id.btn_pay_point, "field 'btn_point'", RippleView.class);
    target.avl_charge = Utils.findRequiredViewAsType(source, R.id.avl_charge, "field 'avl_charge'", GifImageView.class);
    target.iv_charge = Utils.findRequiredViewAsType(source, R.id.iv_chg_pay, "field 'iv_charge'", ImageView.class);
    target.mobilecontroller = Utils.findRequiredViewAsType(source, R.id.sim_charge_mobile_controller, "field 'mobilecontroller'", MobileInputControllerView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already cleared means unbind ran before, so a repeated call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is cleared, so the fragment no longer holds views of a
    // destroyed layout.
    target.imgDividerTypeOfCharge = null;
    target.imgDividerCharge = null;
    target.typeOfCharge = null;
    target.chargeamount = null;
    target.txtRial = null;
    target.iv_clear = null;
    target.chargeEnterAmount = null;
    target.relTypeOfCharge = null;
    target.relChargeAmount = null;
    target.BtnPay = null;
    target.btn_point = null;
    target.avl_charge = null;
    target.iv_charge = null;
    target.mobilecontroller = null;
    target.sll_back = null;

    // Clearing the target makes any later unbind fail the check above.
    this.target = null;
  }
}
