/*
 * Attaches each of MoreFragment's bound fields to its view in the inflated layout. If any view is
 * missing or has a different type, it fails with an error that names the field. unbind releases
 * all of these references exactly once and throws if it is called again. The field names do not
 * always match the ids, so check the id here before changing the layout.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.more_txt_user_name, "field 'txtUserName'", DPTextView.class);
    target.txtUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.more_txt_user_phone_number, "field 'txtUserPhoneNumber'", DPTextView.class);
    target.txtSupply = Utils.findRequiredViewAsType(source, R.id.more_txt_supply, "field 'txtSupply'", DPTextView.class);
    target.lyLaw = Utils.findRequiredViewAsType(source, R.id.more_ly_law, "field 'lyLaw'", LinearLayout.class);
    // lyShare is bound to the view with id more_ly_introduction.
    target.lyShare = Utils.findRequiredViewAsType(source, R.id.more_ly_introduction, "field 'lyShare'", LinearLayout.class);
    target.lySetting = Utils.findRequiredViewAsType(source, R.id.more_ly_setting, "field 'lySetting'", LinearLayout.class);
    target.lyAboutUs = Utils.findRequiredViewAsType(source, R.id.more_ly_about_us, "field 'lyAboutUs'", LinearLayout.class);
    target.lyExit = Utils.findRequiredViewAsType(source, R.id.more_ly_exit, "field 'lyExit'", LinearLayout.class);
    target.lyParentProfileInfo = Utils.findRequiredViewAsType(source, R.id.more_ly_parent_profile_info, "field 'lyParentProfileInfo'", LinearLayout.class);
    target.lyCash = Utils.findRequiredViewAsType(source, R.id.more_ly_cash, "field 'lyCash'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more_profile, "field 'iv_more'", ImageView.class);
    target.avl_pbar = Utils.findRequiredViewAsType(source, R.id.avloading_profile_info, "field 'avl_pbar'", GifImageView.class);
    // lyTransaction is bound to the view with id more_ly_manage_cards.
    target.lyTransaction = Utils.findRequiredViewAsType(source, R.id.more_ly_manage_cards, "field 'lyTransaction'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every reference lets the old view hierarchy be collected while the fragment object
    // lives on.
    target.txtUserName = null;
    target.txtUserPhoneNumber = null;
    target.txtSupply = null;
    target.lyLaw = null;
    target.lyShare = null;
    target.lySetting = null;
    target.lyAboutUs = null;
    target.lyExit = null;
    target.lyParentProfileInfo = null;
    target.lyCash = null;
    target.iv_more = null;
    target.avl_pbar = null;
    target.lyTransaction = null;
  }
}
