/*
 * Binds the activity's toolbar title, back icon, toolbar layout and done button from the given
 * source view into the target's fields by id, using Utils.findRequiredViewAsType, which throws
 * when a required view is missing or has another type. unbind sets the same four fields and the
 * target reference to null, so a second call to unbind throws IllegalStateException.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ui.DpTextViewBold;
import ui.rippleView.RippleView;

public class QuickAccessListAddItemsActivity_ViewBinding<T extends QuickAccessListAddItemsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QuickAccessListAddItemsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTxtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_tittle, "field 'toolbarTxtTittle'", DpTextViewBold.class);
    target.toolbarImgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_img_back, "field 'toolbarImgBack'", ImageView.class);
    target.relToolbar = Utils.findRequiredViewAsType(source, R.id.rel_toolbar, "field 'relToolbar'", RelativeLayout.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_quick_done, "field 'btn_done'", RippleView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTxtTittle = null;
    target.toolbarImgBack = null;
    target.relToolbar = null;
    target.btn_done = null;

    this.target = null;
  }
}
