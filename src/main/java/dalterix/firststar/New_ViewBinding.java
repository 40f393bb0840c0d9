/*
 * Binds and clears the toolbar views of a New instance: the constructor looks up each view by id
 * inside the source view, and unbind sets those fields back to null and drops the target.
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

public class New_ViewBinding<T extends New> implements Unbinder {
  protected T target;

  @UiThread
  public New_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTxtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txt_tittle, "field 'toolbarTxtTittle'", DpTextViewBold.class);
    target.toolbarImgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_img_back, "field 'toolbarImgBack'", ImageView.class);
    target.relToolbar = Utils.findRequiredViewAsType(source, R.id.rel_toolbar, "field 'relToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTxtTittle = null;
    target.toolbarImgBack = null;
    target.relToolbar = null;

    this.target = null;
  }
}
