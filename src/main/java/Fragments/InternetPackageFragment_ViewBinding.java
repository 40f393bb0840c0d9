/*
 * Wires the views of an internet-package screen into an InternetPackageFragment as a Butter Knife
 * Unbinder. The constructor looks up fourteen views in the inflated source view by resource id and
 * stores each, cast to its widget type, in a field of the target. unbind later sets the same
 * fields back to null. The instance holds the target between those two calls, so each binding can
 * be cleared once.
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

import ui.DPTextView;
import ui.MobileInputControllerView;
import ui.SwipeLeftLayout;

public class InternetPackageFragment_ViewBinding<T extends InternetPackageFragment> implements Unbinder {
  /**
   * The fragment whose fields were filled; it becomes null after unbind, which marks the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public InternetPackageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view is not of the given class, so a layout that lacks any of these views stops the binding
    // at the first gap.
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.net_pack_txt_duration, "field 'txtDuration'", DPTextView.class);
    target.txtVolume = Utils.findRequiredViewAsType(source, R.id.net_pack_txt_volume, "field 'txtVolume'", DPTextView.class);
    target.dividerPrice = Utils.findRequiredViewAsType(source, R.id.net_pack_divider_price, "field 'dividerPrice'", ImageView.class);
    target.dividerVolume = Utils.findRequiredViewAsType(source, R.id.net_pack_divider_volume, "field 'dividerVolume'", ImageView.class);
    target.dividerDuration = Utils.findRequiredViewAsType(source, R.id.net_pack_divider_duration, "field 'dividerDuration'", ImageView.class);
    target.secondgeneration = Utils.findRequiredViewAsType(source, R.id.net_pack_img_2generation, "field 'secondgeneration'", ImageView.class);
    target.thirdgeneration = Utils.findRequiredViewAsType(source, R.id.net_pack_img_3generation, "field 'thirdgeneration'", ImageView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.internet_pack_btn_pay, "field 'btnPay'", RelativeLayout.class);
    target.relDuration = Utils.findRequiredViewAsType(source, R.id.charge_rel_duration, "field 'relDuration'", RelativeLayout.class);
    target.relVolume = Utils.findRequiredViewAsType(source, R.id.charge_rel_volume, "field 'relVolume'", RelativeLayout.class);
    target.relPrice = Utils.findRequiredViewAsType(source, R.id.net_pack_rel_price, "field 'relPrice'", RelativeLayout.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.net_pack_txt_price, "field 'txtPrice'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
    target.mobilecontroller = Utils.findRequiredViewAsType(source, R.id.internet_pack_mobile_controller, "field 'mobilecontroller'", MobileInputControllerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtDuration = null;
    target.txtVolume = null;
    target.dividerPrice = null;
    target.dividerVolume = null;
    target.dividerDuration = null;
    target.secondgeneration = null;
    target.thirdgeneration = null;
    target.btnPay = null;
    target.relDuration = null;
    target.relVolume = null;
    target.relPrice = null;
    target.txtPrice = null;
    target.sll_back = null;
    target.mobilecontroller = null;

    // Dropping the reference releases the fragment from this binding and arms the check above for
    // any later call.
    this.target = null;
  }
}
