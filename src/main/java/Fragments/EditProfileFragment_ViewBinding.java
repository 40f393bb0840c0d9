/*
 * Looks up EditProfileFragment's views by id in the given root view and assigns them to its
 * fields, attaching click listeners to the three clear icons that forward to the fragment's
 * OnClick. unbind reverses this: it nulls every field, removes the listeners from the three icons
 * and drops the target, after which a further unbind throws. The constructor must run on the UI
 * thread, and any missing id or wrong view class makes the lookup throw.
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
import ui.SwipeLeftLayout;
import ui.rippleView.RippleView;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener this class attached to each clear icon.
   */
  private View clearIcon1View;
  private View clearIcon2View;
  private View clearIcon3View;

  @UiThread
  public EditProfileFragment_ViewBinding(final T target, final View source) {
    this.target = target;

    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_ep_date, "field 'rl_date'", RelativeLayout.class);
    target.et_date = Utils.findRequiredViewAsType(source, R.id.edit_date, "field 'et_date'", DPEditText.class);
    target.txtProvince = Utils.findRequiredViewAsType(source, R.id.edit_province, "field 'txtProvince'", DPEditText.class);
    target.rl_pro = Utils.findRequiredViewAsType(source, R.id.rl_ep_province, "field 'rl_pro'", RelativeLayout.class);
    target.rl_city = Utils.findRequiredViewAsType(source, R.id.rl_ep_city, "field 'rl_city'", RelativeLayout.class);
    target.rl_know = Utils.findRequiredViewAsType(source, R.id.rl_ep_know, "field 'rl_know'", RelativeLayout.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'txtCity'", DPEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", DPEditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", DPEditText.class);
    target.editFamily = Utils.findRequiredViewAsType(source, R.id.edit_family, "field 'editFamily'", DPEditText.class);
    target.rippleConfirmation = Utils.findRequiredViewAsType(source, R.id.edit_ripple_confirmation, "field 'rippleConfirmation'", RippleView.class);
    target.rl_knowing = Utils.findRequiredViewAsType(source, R.id.rl_epro_knowing, "field 'rl_knowing'", RelativeLayout.class);
    target.et_know = Utils.findRequiredViewAsType(source, R.id.et_epro_know, "field 'et_know'", DPEditText.class);
    View view;
    // Fetched as a plain View first because the same view is both cast into a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_edit_cleare_1, "field 'iv_cleare1' and method 'OnClick'");
    target.iv_cleare1 = Utils.castView(view, R.id.iv_edit_cleare_1, "field 'iv_cleare1'", ImageView.class);
    clearIcon1View = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three icons call the same OnClick, which has to tell them apart by the clicked
        // view's id.
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_cleare_2, "field 'iv_cleare2' and method 'OnClick'");
    target.iv_cleare2 = Utils.castView(view, R.id.iv_edit_cleare_2, "field 'iv_cleare2'", ImageView.class);
    clearIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_cleare_3, "field 'iv_cleare3' and method 'OnClick'");
    target.iv_cleare3 = Utils.castView(view, R.id.iv_edit_cleare_3, "field 'iv_cleare3'", ImageView.class);
    clearIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
    target.iv_div_name = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_name, "field 'iv_div_name'", ImageView.class);
    target.iv_div_family = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_family, "field 'iv_div_family'", ImageView.class);
    target.iv_div_email = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_id, "field 'iv_div_email'", ImageView.class);
    target.iv_div_date = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_date, "field 'iv_div_date'", ImageView.class);
    target.iv_div_prov = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_province, "field 'iv_div_prov'", ImageView.class);
    target.iv_div_city = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_city, "field 'iv_div_city'", ImageView.class);
    target.iv_div_know = Utils.findRequiredViewAsType(source, R.id.iv_edpro_div_know, "field 'iv_div_know'", ImageView.class);
    target.iv_men = Utils.findRequiredViewAsType(source, R.id.iv_epro_gender_men, "field 'iv_men'", ImageView.class);
    target.iv_women = Utils.findRequiredViewAsType(source, R.id.iv_epro_gender_women, "field 'iv_women'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping each field lets the fragment stop holding views once bindings are cleared.
    target.rl_date = null;
    target.et_date = null;
    target.txtProvince = null;
    target.rl_pro = null;
    target.rl_city = null;
    target.rl_know = null;
    target.txtCity = null;
    target.editEmail = null;
    target.editName = null;
    target.editFamily = null;
    target.rippleConfirmation = null;
    target.rl_knowing = null;
    target.et_know = null;
    target.iv_cleare1 = null;
    target.iv_cleare2 = null;
    target.iv_cleare3 = null;
    target.sll_back = null;
    target.iv_div_name = null;
    target.iv_div_family = null;
    target.iv_div_email = null;
    target.iv_div_date = null;
    target.iv_div_prov = null;
    target.iv_div_city = null;
    target.iv_div_know = null;
    target.iv_men = null;
    target.iv_women = null;

    // Listeners are removed before the references are dropped so the icons can no longer call into
    // the fragment.
    clearIcon1View.setOnClickListener(null);
    clearIcon1View = null;
    clearIcon2View.setOnClickListener(null);
    clearIcon2View = null;
    clearIcon3View.setOnClickListener(null);
    clearIcon3View = null;

    // A null target is what marks the bindings as cleared for the check above.
    this.target = null;
  }
}
