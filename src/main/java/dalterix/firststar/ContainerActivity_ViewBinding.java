/*
 * Connects ContainerActivity's layout to its fields and its click handler. The constructor looks
 * up sixteen views by id, checks each one's type and stores it on the target. It then gives each
 * of twelve row views a listener that forwards the clicked view to target.onClick. unbind undoes
 * both steps, clearing the target's fields and detaching each stored listener, and it may run only
 * once per binding.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;
import ui.DpTextViewBold;

/**
 * Binds the container's drawer, toolbar and drawer header views, and sends clicks on the drawer
 * items to target.onClick. The item views are kept so unbind can detach their listeners.
 */
public class ContainerActivity_ViewBinding<T extends ContainerActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * The clickable rows are kept here only so that unbind can remove their listeners; the target
   * has no field for them.
   */
  private View rdProfileView;
  private View navGuidView;
  private View navShareView;
  private View navSettingView;
  private View navAboutView;
  private View navExitView;
  private View navNotiView;
  private View navPointView;
  private View navTransactionView;
  private View navMsgView;
  private View navSendMessageView;
  private View navSimView;

  @UiThread
  public ContainerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row in turn before being copied into that row's own field.
    View view;
    // findRequiredViewAsType fails with the given description when the id is missing from source
    // or the view is not of the named class, so the layout must provide every one of these ids
    // with a matching type.
    target.dl_main = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'dl_main'", DrawerLayout.class);
    target.toolbarImgEdit = Utils.findRequiredViewAsType(source, R.id.toolbar_img_right, "field 'toolbarImgEdit'", ImageView.class);
    target.toolbarImgInfo = Utils.findRequiredViewAsType(source, R.id.toolbar_img_info, "field 'toolbarImgInfo'", ImageView.class);
    target.imgToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar_img_back, "field 'imgToolBar'", ImageView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_rm_cash, "field 'tv_cash'", DPTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_rm_tel, "field 'tv_mobile'", DPTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_rm_name, "field 'tv_name'", DPTextView.class);
    target.tv_noti = Utils.findRequiredViewAsType(source, R.id.tv_rm_noti, "field 'tv_noti'", DPTextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_con_point, "field 'tv_point'", DPTextView.class);
    target.avl_point = Utils.findRequiredViewAsType(source, R.id.avl_con_point, "field 'avl_point'", GifImageView.class);
    target.ll_profile = Utils.findRequiredViewAsType(source, R.id.ll_rm_profile, "field 'll_profile'", LinearLayout.class);
    target.iv_split = Utils.findRequiredViewAsType(source, R.id.split_img_star, "field 'iv_split'", ImageView.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_name, "field 'iv_name'", ImageView.class);
    target.tv_quick = Utils.findRequiredViewAsType(source, R.id.tv_con_quick_buy, "field 'tv_quick'", DPTextView.class);
    target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_tb_menu, "field 'iv_menu'", ImageView.class);
    target.toolbarTxtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_tittle, "field 'toolbarTxtTittle'", DpTextViewBold.class);
    // findRequiredView checks only that the id exists; the description names the target method for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.rl_rd_profile, "method 'onClick'");
    rdProfileView = view;
    // A debouncing listener drops a click that arrives while an earlier one is being handled,
    // so a double tap on a drawer item runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row reaches the same onClick, so the target must tell the rows apart by the passed
        // view, for example by its id.
        target.onClick(p0);
      }
    });
    // Each following row repeats the same three steps: look the view up, keep it for unbind, and
    // attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.rl_nav_guid, "method 'onClick'");
    navGuidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_share, "method 'onClick'");
    navShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_setting, "method 'onClick'");
    navSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_about, "method 'onClick'");
    navAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_exit, "method 'onClick'");
    navExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_noti, "method 'onClick'");
    navNotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_point, "method 'onClick'");
    navPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_transaction, "method 'onClick'");
    navTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_msg, "method 'onClick'");
    navMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nav_send_message, "method 'onClick'");
    navSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the twelve rows. Adding a row needs a field, a lookup here and a
    // matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.rl_nav_sim, "method 'onClick'");
    navSimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one, so that the fields here are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from holding on to its views after unbind.
    target.dl_main = null;
    target.toolbarImgEdit = null;
    target.toolbarImgInfo = null;
    target.imgToolBar = null;
    target.tv_cash = null;
    target.tv_mobile = null;
    target.tv_name = null;
    target.tv_noti = null;
    target.tv_point = null;
    target.avl_point = null;
    target.ll_profile = null;
    target.iv_split = null;
    target.iv_name = null;
    target.tv_quick = null;
    target.iv_menu = null;
    target.toolbarTxtTittle = null;

    // Each listener captures target, so detaching the listeners stops the row views from keeping
    // the activity reachable.
    rdProfileView.setOnClickListener(null);
    rdProfileView = null;
    navGuidView.setOnClickListener(null);
    navGuidView = null;
    navShareView.setOnClickListener(null);
    navShareView = null;
    navSettingView.setOnClickListener(null);
    navSettingView = null;
    navAboutView.setOnClickListener(null);
    navAboutView = null;
    navExitView.setOnClickListener(null);
    navExitView = null;
    navNotiView.setOnClickListener(null);
    navNotiView = null;
    navPointView.setOnClickListener(null);
    navPointView = null;
    navTransactionView.setOnClickListener(null);
    navTransactionView = null;
    navMsgView.setOnClickListener(null);
    navMsgView = null;
    navSendMessageView.setOnClickListener(null);
    navSendMessageView = null;
    navSimView.setOnClickListener(null);
    navSimView = null;

    // Cleared last, after which any further unbind call throws.
    this.target = null;
  }
}
