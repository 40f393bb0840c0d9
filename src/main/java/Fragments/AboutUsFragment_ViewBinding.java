/*
 * Connects AboutUsFragment's annotated fields to views in an inflated layout. The constructor
 * looks up each id in source and casts the view to its field's type, and ButterKnife's required
 * lookup throws with the quoted field name if a view is missing or has the wrong type. unbind
 * clears every field and drops the target.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;
import ui.SwipeLeftLayout;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind can find the fields again.
    this.target = target;

    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.about_us_txt_phone_number, "field 'txtPhoneNumber'", DPTextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'txtVersion'", DPTextView.class);
    target.tv_dade = Utils.findRequiredViewAsType(source, R.id.tv_dade, "field 'tv_dade'", DPTextView.class);
    target.txtWebSite = Utils.findRequiredViewAsType(source, R.id.about_us_txt_web_site, "field 'txtWebSite'", TextView.class);
    target.rl_dade = Utils.findRequiredViewAsType(source, R.id.rl_dade, "field 'rl_dade'", RelativeLayout.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_about_parent, "field 'll_parent'", LinearLayout.class);
    target.txtCopyRight = Utils.findRequiredViewAsType(source, R.id.about_us_txt_copy_right, "field 'txtCopyRight'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtPhoneNumber = null;
    target.txtVersion = null;
    target.tv_dade = null;
    target.txtWebSite = null;
    target.rl_dade = null;
    target.ll_parent = null;
    target.txtCopyRight = null;
    target.sll_back = null;

    this.target = null;
  }
}
