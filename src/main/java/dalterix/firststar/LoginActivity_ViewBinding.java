/*
 * Binds views from a layout root onto the fields of a LoginActivity and routes clicks on three
 * image views to the activity's OnClick method, then undoes all of this in unbind. The constructor
 * looks up each view by id and casts it to the field's type, and the three clickable views are
 * also kept here so their listeners can be detached later. unbind clears the activity's fields and
 * listeners, then clears its own reference, so a second call throws.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ui.DPEditText;
import ui.DPTextView;
import ui.rippleView.RippleView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. A null value means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners, because the matching
   * target fields are nulled first.
   */
  private View clearPhoneView;
  private View clearActiveView;
  private View clearIntroducerView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted string only
    // names the field in that error message.
    target.btnFirstConfirmation = Utils.findRequiredViewAsType(source, R.id.ripple_cancel, "field 'btnFirstConfirmation'", RippleView.class);
    target.btnSecondConfirmation = Utils.findRequiredViewAsType(source, R.id.login_btn_second_confirmation, "field 'btnSecondConfirmation'", RippleView.class);
    target.btnSendAgain = Utils.findRequiredViewAsType(source, R.id.login_btn_send_again, "field 'btnSendAgain'", RippleView.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_edit_phone_number, "field 'editPhoneNumber'", DPEditText.class);
    target.editActivationCode = Utils.findRequiredViewAsType(source, R.id.login_edit_activation_code, "field 'editActivationCode'", DPEditText.class);
    target.editIntroducerCode = Utils.findRequiredViewAsType(source, R.id.login_edit_introducer_code, "field 'editIntroducerCode'", DPEditText.class);
    target.iv_btm_activation = Utils.findRequiredViewAsType(source, R.id.login_img_activation_code, "field 'iv_btm_activation'", ImageView.class);
    target.iv_btm_introducer = Utils.findRequiredViewAsType(source, R.id.login_img_introducer_code, "field 'iv_btm_introducer'", ImageView.class);
    target.usernameWrapper = Utils.findRequiredViewAsType(source, R.id.user_name_wrapper, "field 'usernameWrapper'", TextInputLayout.class);
    target.introducerCodeWrapper = Utils.findRequiredViewAsType(source, R.id.login_introducer_code_Wrapper, "field 'introducerCodeWrapper'", TextInputLayout.class);
    target.relSecond = Utils.findRequiredViewAsType(source, R.id.login_rel_second_page, "field 'relSecond'", RelativeLayout.class);
    target.lyFirstPage = Utils.findRequiredViewAsType(source, R.id.login_ly_first_page, "field 'lyFirstPage'", RelativeLayout.class);
    target.txtSendCodeAgain = Utils.findRequiredViewAsType(source, R.id.login_txt_send_activiation_code_again, "field 'txtSendCodeAgain'", DPTextView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.login_txt_timer, "field 'txtTimer'", DPTextView.class);
    target.secondPage_btnSendAgain = Utils.findRequiredViewAsType(source, R.id.login_second_ly_btn_send_again, "field 'secondPage_btnSendAgain'", LinearLayout.class);
    target.secondPage_btnConfirmation = Utils.findRequiredViewAsType(source, R.id.login_second_ly_btn_confirmation, "field 'secondPage_btnConfirmation'", LinearLayout.class);


    // The three clear views each follow the same steps: find the view, cast it into the target
    // field, remember it here, and attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_log_cleare_1, "field 'iv_cl_phone' and method 'OnClick'");
    target.iv_cl_phone = Utils.castView(view, R.id.iv_log_cleare_1, "field 'iv_cl_phone'", ImageView.class);
    clearPhoneView = view;
    // The debouncing listener ignores repeated rapid clicks and forwards an accepted click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same target.OnClick with the clicked view, so the activity must
        // tell them apart from that argument, for example by its id.
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_log_cleare_2, "field 'iv_cl_active' and method 'OnClick'");
    target.iv_cl_active = Utils.castView(view, R.id.iv_log_cleare_2, "field 'iv_cl_active'", ImageView.class);
    clearActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_log_cleare_3, "field 'iv_cl_intrudocer' and method 'OnClick'");
    target.iv_cl_intrudocer = Utils.castView(view, R.id.iv_log_cleare_3, "field 'iv_cl_intrudocer'", ImageView.class);
    clearIntroducerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

    // This view is bound without a click listener, so unbind only nulls its field.
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", DPTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is checked for null so that a repeated unbind fails at once with a clear
    // message.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // After these assignments the activity holds no view references through these fields.
    target.btnFirstConfirmation = null;
    target.btnSecondConfirmation = null;
    target.btnSendAgain = null;
    target.editPhoneNumber = null;
    target.editActivationCode = null;
    target.editIntroducerCode = null;
    target.iv_btm_activation = null;
    target.iv_btm_introducer = null;
    target.usernameWrapper = null;
    target.introducerCodeWrapper = null;
    target.relSecond = null;
    target.lyFirstPage = null;
    target.txtSendCodeAgain = null;
    target.txtTimer = null;
    target.secondPage_btnSendAgain = null;
    target.secondPage_btnConfirmation = null;
    target.iv_cl_phone = null;
    target.iv_cl_active = null;
    target.iv_cl_intrudocer = null;
    target.tv_login = null;

    // The listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would keep it reachable from the view.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearActiveView.setOnClickListener(null);
    clearActiveView = null;
    clearIntroducerView.setOnClickListener(null);
    clearIntroducerView = null;

    // This is cleared last, so any later unbind call fails the null check at the top.
    this.target = null;
  }
}
