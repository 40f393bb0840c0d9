/*
 * Does the view lookup for UserProfileFragment's @BindView fields. The constructor finds each id
 * in the inflated layout, checks its type and stores the view on the fragment, and unbind clears
 * the fields again. ButterKnife.bind creates this object, so the ids and field names here must
 * match the fragment's annotations.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;
import ui.SwipeLeftLayout;

public class UserProfileFragment_ViewBinding<T extends UserProfileFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets this to null, and that marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public UserProfileFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // the given class; the quoted text names the field in that error.
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.more_txt_user_name, "field 'txtUserName'", DPTextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.more_txt_user_phone_number, "field 'mobile'", DPTextView.class);
        target.txtCash = Utils.findRequiredViewAsType(source, R.id.more_txt_supply, "field 'txtCash'", DPTextView.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.profile_txt_email, "field 'txtEmail'", DPTextView.class);
        target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.profile_birthday, "field 'txtBirthday'", DPTextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.profile_gender, "field 'tv_gender'", DPTextView.class);
        target.txtProvince = Utils.findRequiredViewAsType(source, R.id.profile_txt_province, "field 'txtProvince'", DPTextView.class);
        target.txtCity = Utils.findRequiredViewAsType(source, R.id.profile_txt_city, "field 'txtCity'", DPTextView.class);
        target.iv_person = Utils.findRequiredViewAsType(source, R.id.iv_pro_contact, "field 'iv_person'", ImageView.class);
        target.ll_cash = Utils.findRequiredViewAsType(source, R.id.ll_pro_cash, "field 'll_cash'", LinearLayout.class);
        target.rl_pbar = Utils.findRequiredViewAsType(source, R.id.rl_more_pbar, "field 'rl_pbar'", RelativeLayout.class);
        target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each reference lets the old view hierarchy be collected while the fragment
        // object lives on.
        target.txtUserName = null;
        target.mobile = null;
        target.txtCash = null;
        target.txtEmail = null;
        target.txtBirthday = null;
        target.tv_gender = null;
        target.txtProvince = null;
        target.txtCity = null;
        target.iv_person = null;
        target.ll_cash = null;
        target.rl_pbar = null;
        target.sll_back = null;

        this.target = null;
    }
}
