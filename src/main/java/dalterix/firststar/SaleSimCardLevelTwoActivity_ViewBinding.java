/*
 * Wires the toolbar, the personal-detail inputs with their dividers and input layouts, three level
 * containers, a confirm button and two GIF views into fields of a SaleSimCardLevelTwoActivity
 * instance, and later clears them. The constructor looks up each view in the source hierarchy by
 * resource ID, checks it against the expected class and assigns it straight into the target's
 * fields, so those fields must be reachable from this package and the layout must contain every
 * listed ID. unbind sets each of the same fields back to null and drops the stored target, so a
 * binding can be unbound once and a second call fails. The two methods must stay in step: a field
 * added to one needs a matching line in the other.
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
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import ui.DPEditText;
import ui.DPTextView;
import ui.DpTextViewBold;
import ui.rippleView.RippleView;

/**
 * Generic over T so a subclass of SaleSimCardLevelTwoActivity can use the same binding; the
 * Unbinder contract gives the owner a single unbind call to release every view reference set here.
 */
public class SaleSimCardLevelTwoActivity_ViewBinding<T extends SaleSimCardLevelTwoActivity> implements Unbinder {
  /**
   * Holds the bound instance from construction until unbind; it is null afterwards, which is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread. The description string passed to each lookup names the field and
   * appears in the exception message when a view is absent or of another class, so a layout change
   * that removes or retypes one of these IDs fails here at bind time rather than later with a null
   * field.
   */
  @UiThread
  public SaleSimCardLevelTwoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups are independent and their order does not change the result, but the first missing or
    // mistyped view aborts the constructor and leaves every later field unassigned.
    target.toolbarTxtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_tittle, "field 'toolbarTxtTittle'", DpTextViewBold.class);
    target.toolbarImgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_img_back, "field 'toolbarImgBack'", ImageView.class);
    target.relToolbar = Utils.findRequiredViewAsType(source, R.id.rel_toolbar, "field 'relToolbar'", RelativeLayout.class);
    // Two separate image views are bound for the two gender choices; imgFmale is the field name
    // the activity declares and must match it exactly.
    target.imgFmale = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_fmale, "field 'imgFmale'", ImageView.class);
    target.imgMale = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_male, "field 'imgMale'", ImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_name, "field 'editName'", DPEditText.class);
    target.editFamily = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_family, "field 'editFamily'", DPEditText.class);
    target.editId = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_id, "field 'editId'", DPEditText.class);
    target.txtPlaceOfBirthTittle = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_place_of_birth_tittle, "field 'txtPlaceOfBirthTittle'", DPTextView.class);
    target.txt_city = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_city, "field 'txt_city'", DPTextView.class);
    target.editNationalCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_national_code, "field 'editNationalCode'", DPEditText.class);
    target.editFatherName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_father_name, "field 'editFatherName'", DPEditText.class);
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_phone_number, "field 'editPhoneNumber'", DPEditText.class);
    target.editMciPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_mci_phone_number, "field 'editMciPhoneNumber'", DPEditText.class);
    target.editPostCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_post_code, "field 'editPostCode'", DPEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_email, "field 'editEmail'", DPEditText.class);
    target.editPostAddress = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_edit_post_address, "field 'editPostAddress'", DPEditText.class);
    // The divider images pair one-to-one with the edit fields above, and each divider ID differs
    // from its field's ID only in the divider segment.
    target.dividerName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_name, "field 'dividerName'", ImageView.class);
    target.dividerFamily = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_family, "field 'dividerFamily'", ImageView.class);
    target.dividerId = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_id, "field 'dividerId'", ImageView.class);
    target.dividerPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_place_of_birth, "field 'dividerPlaceOfBirth'", ImageView.class);
    target.dividerNationalCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_national_code, "field 'dividerNationalCode'", ImageView.class);
    target.dividerFatherName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_father_name, "field 'dividerFatherName'", ImageView.class);
    target.dividerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_phone_number, "field 'dividerPhoneNumber'", ImageView.class);
    target.dividerMciPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_mci_phone_number, "field 'dividerMciPhoneNumber'", ImageView.class);
    target.dividerPostCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_post_code, "field 'dividerPostCode'", ImageView.class);
    target.dividerEmail = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_email, "field 'dividerEmail'", ImageView.class);
    target.dividerPostAddress = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_divider_post_address, "field 'dividerPostAddress'", ImageView.class);
    // imgStar3, txtRegister and txtBirthDate are single views outside the input-layout pattern;
    // each still must exist in the layout or binding fails.
    target.imgStar3 = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_img_star3, "field 'imgStar3'", ImageView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_txt_register, "field 'txtRegister'", DPTextView.class);
    target.txtBirthDate = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_txt_birth_date, "field 'txtBirthDate'", DPTextView.class);
    // The three level containers are checked as LinearLayout, so the layout must declare them with
    // that class or a subclass.
    target.lyLevel3 = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_ly_level3, "field 'lyLevel3'", LinearLayout.class);
    target.lyLevel2 = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_ly_level2, "field 'lyLevel2'", LinearLayout.class);
    target.lyLevel1 = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_ly_level1, "field 'lyLevel1'", LinearLayout.class);
    // Although the ID and field start with rel, the view is checked as a LinearLayout, so changing
    // it to a RelativeLayout in the layout would make binding throw.
    target.relBirthDate = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_birth_date, "field 'relBirthDate'", LinearLayout.class);
    target.inputLyName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_name, "field 'inputLyName'", TextInputLayout.class);
    target.inputLyFamily = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_family, "field 'inputLyFamily'", TextInputLayout.class);
    target.inputLyid = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_id, "field 'inputLyid'", TextInputLayout.class);
    // Unlike their neighbours, the place-of-birth and city containers are checked as LinearLayout
    // rather than TextInputLayout; their values are bound as DPTextView fields, not DPEditText.
    target.inputLyPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_place_of_birth, "field 'inputLyPlaceOfBirth'", LinearLayout.class);
    target.ll_city = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_city, "field 'll_city'", LinearLayout.class);
    target.inputLyNationalCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_national_code, "field 'inputLyNationalCode'", TextInputLayout.class);
    target.inputFatherName = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_father_name, "field 'inputFatherName'", TextInputLayout.class);
    // The phone, MCI phone and post code containers use IDs containing ly instead of rel; the
    // field names do not show this, so check the ID when renaming either side.
    target.inputLyPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_ly_phone_number, "field 'inputLyPhoneNumber'", TextInputLayout.class);
    target.inputLyMciPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_ly_mci_phone_number, "field 'inputLyMciPhoneNumber'", TextInputLayout.class);
    target.inputLyPostCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_ly_post_code, "field 'inputLyPostCode'", TextInputLayout.class);
    target.inputLyEmail = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_email, "field 'inputLyEmail'", TextInputLayout.class);
    target.inputLyPostAddress = Utils.findRequiredViewAsType(source, R.id.sale_sim_two_rel_post_address, "field 'inputLyPostAddress'", TextInputLayout.class);
    // btn_pay is bound to the confirm ID and typed as RippleView from the ui package, so the
    // layout must use that class there.
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_sale_sim_confirm_2, "field 'btn_pay'", RippleView.class);
    // Both GIF fields use GifImageView from the gif library and are looked up like any other view.
    target.avl_prov = Utils.findRequiredViewAsType(source, R.id.avl_prov, "field 'avl_prov'", GifImageView.class);
    target.avl_city = Utils.findRequiredViewAsType(source, R.id.avl_city, "field 'avl_city'", GifImageView.class);
  }

  /**
   * Marked CallSuper so a subclass binding that adds its own fields must still call this to clear
   * the fields set here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and every assignment use one reference, even though the
    // field itself is cleared at the end.
    T target = this.target;
    // A repeated unbind throws IllegalStateException instead of doing nothing, because the first
    // call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is set back to null here in the same order, so the
    // activity no longer holds these views after unbinding.
    target.toolbarTxtTittle = null;
    target.toolbarImgBack = null;
    target.relToolbar = null;
    target.imgFmale = null;
    target.imgMale = null;
    target.editName = null;
    target.editFamily = null;
    target.editId = null;
    target.txtPlaceOfBirthTittle = null;
    target.txt_city = null;
    target.editNationalCode = null;
    target.editFatherName = null;
    target.editPhoneNumber = null;
    target.editMciPhoneNumber = null;
    target.editPostCode = null;
    target.editEmail = null;
    target.editPostAddress = null;
    target.dividerName = null;
    target.dividerFamily = null;
    target.dividerId = null;
    target.dividerPlaceOfBirth = null;
    target.dividerNationalCode = null;
    target.dividerFatherName = null;
    target.dividerPhoneNumber = null;
    target.dividerMciPhoneNumber = null;
    target.dividerPostCode = null;
    target.dividerEmail = null;
    target.dividerPostAddress = null;
    target.imgStar3 = null;
    target.txtRegister = null;
    target.txtBirthDate = null;
    target.lyLevel3 = null;
    target.lyLevel2 = null;
    target.lyLevel1 = null;
    target.relBirthDate = null;
    target.inputLyName = null;
    target.inputLyFamily = null;
    target.inputLyid = null;
    target.inputLyPlaceOfBirth = null;
    target.ll_city = null;
    target.inputLyNationalCode = null;
    target.inputFatherName = null;
    target.inputLyPhoneNumber = null;
    target.inputLyMciPhoneNumber = null;
    target.inputLyPostCode = null;
    target.inputLyEmail = null;
    target.inputLyPostAddress = null;
    target.btn_pay = null;
    target.avl_prov = null;
    target.avl_city = null;

    // Clearing target last marks the binding spent, so the check above fires on any further call.
    this.target = null;
  }
}
