/*
 * Fills the view fields of a SaleSimCardLevelOneActivity, or of a subclass, from an inflated view
 * tree, and later clears them. The constructor looks up each id under source, checks the view's
 * class and stores it straight into the target's field, so those fields must be visible from this
 * package. unbind nulls the same fields and drops the target. The binding must be built after the
 * layout is in place and before the activity reads any of these fields, and it can be unbound only
 * once.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhanglei.customizeview.SwitchView;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;
import ui.DpTextViewBold;
import ui.rippleView.RippleView;

/**
 * Binds the views of the first SIM card sale step (toolbar, search tabs, search fields, choices
 * and the confirm button); every view is required.
 */
public class SaleSimCardLevelOneActivity_ViewBinding<T extends SaleSimCardLevelOneActivity> implements Unbinder {
  /**
   * The bound object, non-null from construction until unbind; null is the marker that the
   * bindings are gone. It is protected so a subclass binding can reach it.
   */
  protected T target;

  /**
   * Runs on the UI thread. source must be the root that holds every id below, since each lookup
   * searches only under it.
   */
  @UiThread
  public SaleSimCardLevelOneActivity_ViewBinding(T target, View source) {
    // Kept before any lookup so that unbind later clears the same object that was filled here.
    this.target = target;

    // If a lookup throws, the fields above it are already set and those below stay unset. A
    // missing id throws IllegalStateException, with the quoted field description in the message.
    // So the screen fails when it binds, not at the field's first use.
    target.toolbarImgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_img_back, "field 'toolbarImgBack'", ImageView.class);
    target.toolbarTxtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_tittle, "field 'toolbarTxtTittle'", DpTextViewBold.class);
    target.relToolbar = Utils.findRequiredViewAsType(source, R.id.rel_toolbar, "field 'relToolbar'", RelativeLayout.class);
    target.imgCardCredit = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_credit, "field 'imgCardCredit'", ImageView.class);
    target.imgContinual = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_continual, "field 'imgContinual'", ImageView.class);
    target.iv_next1 = Utils.findRequiredViewAsType(source, R.id.iv_sale_sim_next_1, "field 'iv_next1'", ImageView.class);
    target.iv_next2 = Utils.findRequiredViewAsType(source, R.id.iv_sale_sim_next_2, "field 'iv_next2'", ImageView.class);
    target.iv_next3 = Utils.findRequiredViewAsType(source, R.id.iv_sale_sim_next_3, "field 'iv_next3'", ImageView.class);
    // The GIF fields here (pbar1, pbar2, avl_code, avl_plak, avl_date) need a GifImageView in the
    // layout; a view of another class under these ids fails the type check.
    target.pbar1 = Utils.findRequiredViewAsType(source, R.id.pbar_sale_sim_1, "field 'pbar1'", GifImageView.class);
    target.pbar2 = Utils.findRequiredViewAsType(source, R.id.pbar_sale_sim_2, "field 'pbar2'", GifImageView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_sale_pelak_help, "field 'tv_help'", DPTextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_sale_search, "field 'tv_search'", DPTextView.class);
    target.tv_search_code = Utils.findRequiredViewAsType(source, R.id.tv_sale_search_code, "field 'tv_search_code'", DPTextView.class);
    target.avl_code = Utils.findRequiredViewAsType(source, R.id.avl_code, "field 'avl_code'", GifImageView.class);
    target.tv_search_plak = Utils.findRequiredViewAsType(source, R.id.tv_sale_search_plak, "field 'tv_search_plak'", DPTextView.class);
    target.avl_plak = Utils.findRequiredViewAsType(source, R.id.avl_plak, "field 'avl_plak'", GifImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_sale_code, "field 'tv_code'", DPTextView.class);
    target.avl_date = Utils.findRequiredViewAsType(source, R.id.avl_date, "field 'avl_date'", GifImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_sale_date, "field 'tv_date'", DPTextView.class);
    target.tv_pelak = Utils.findRequiredViewAsType(source, R.id.tv_sale_pelak, "field 'tv_pelak'", DPTextView.class);
    target.tv_search_date = Utils.findRequiredViewAsType(source, R.id.tv_sale_search_date, "field 'tv_search_date'", DPTextView.class);
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_sale_code, "field 'rl_code'", RelativeLayout.class);
    target.lyProfesionalSearch = Utils.findRequiredViewAsType(source, R.id.sale_sim_ly_profesional_search, "field 'lyProfesionalSearch'", LinearLayout.class);
    target.rippleProfesionalSearch = Utils.findRequiredViewAsType(source, R.id.sale_sim_ripple_profesional_search, "field 'rippleProfesionalSearch'", RippleView.class);
    target.lyLevel2 = Utils.findRequiredViewAsType(source, R.id.ly_level2, "field 'lyLevel2'", LinearLayout.class);
    target.lyLevel3 = Utils.findRequiredViewAsType(source, R.id.ly_level3, "field 'lyLevel3'", LinearLayout.class);
    // From here on, several field names differ from their ids (rl_plak, rl_Provinces, rl_head,
    // ch_accept, btn_pay). A layout edit must keep the ids in this code, not the field names.
    target.rl_plak = Utils.findRequiredViewAsType(source, R.id.sale_sim_rel_pelak, "field 'rl_plak'", RelativeLayout.class);
    target.editNationalCode = Utils.findRequiredViewAsType(source, R.id.sale_sim_edit_nationalCode, "field 'editNationalCode'", EditText.class);
    target.editPelak = Utils.findRequiredViewAsType(source, R.id.sale_sim_edit_pelak, "field 'editPelak'", EditText.class);
    target.relBirthDay = Utils.findRequiredViewAsType(source, R.id.sale_sim_rel_birthDay, "field 'relBirthDay'", RelativeLayout.class);
    target.txtBirthDay = Utils.findRequiredViewAsType(source, R.id.sale_sim_txt_birthDay, "field 'txtBirthDay'", DPTextView.class);
    target.rl_Provinces = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_rel_choice_state, "field 'rl_Provinces'", RelativeLayout.class);
    target.txt_Provinces = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_txt_choice_state, "field 'txt_Provinces'", DPTextView.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_rel_number_head, "field 'rl_head'", RelativeLayout.class);
    target.txt_prefixes = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_txt_number_head, "field 'txt_prefixes'", DPTextView.class);
    target.rl_choseNum = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_rel_choice_number, "field 'rl_choseNum'", RelativeLayout.class);
    target.txt_sim_num = Utils.findRequiredViewAsType(source, R.id.sale_sim_card_txt_choice_number, "field 'txt_sim_num'", DPTextView.class);
    // The accept toggle must be a SwitchView, and the confirm button below must be a RippleView,
    // or the type check fails.
    target.ch_accept = Utils.findRequiredViewAsType(source, R.id.register_card_toggle, "field 'ch_accept'", SwitchView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_sale_sim_confirm, "field 'btn_pay'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's hold on the views. Code that reads a field after
    // unbind gets null instead of a stale view.
    target.toolbarImgBack = null;
    target.toolbarTxtTittle = null;
    target.relToolbar = null;
    target.imgCardCredit = null;
    target.imgContinual = null;
    target.iv_next1 = null;
    target.iv_next2 = null;
    target.iv_next3 = null;
    target.pbar1 = null;
    target.pbar2 = null;
    target.tv_help = null;
    target.tv_search = null;
    target.tv_search_code = null;
    target.avl_code = null;
    target.tv_search_plak = null;
    target.avl_plak = null;
    target.tv_code = null;
    target.avl_date = null;
    target.tv_date = null;
    target.tv_pelak = null;
    target.tv_search_date = null;
    target.rl_code = null;
    target.lyProfesionalSearch = null;
    target.rippleProfesionalSearch = null;
    target.lyLevel2 = null;
    target.lyLevel3 = null;
    target.rl_plak = null;
    target.editNationalCode = null;
    target.editPelak = null;
    target.relBirthDay = null;
    target.txtBirthDay = null;
    target.rl_Provinces = null;
    target.txt_Provinces = null;
    target.rl_head = null;
    target.txt_prefixes = null;
    target.rl_choseNum = null;
    target.txt_sim_num = null;
    target.ch_accept = null;
    target.btn_pay = null;

    // Marks the binding as spent, which the check at the top relies on.
    this.target = null;
  }
}
