/*
 * Wires four views of a terms screen into fields of the given activity on construction, and clears
 * them again on unbind so the activity keeps no view references. A second unbind throws, because
 * the first one clears the target reference.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ui.DpJustifyTextView;

public class TermOfUseActivity_ViewBinding<T extends TermOfUseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TermOfUseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that ID or the view
    // is not of the given class.
    target.txt_body = Utils.findRequiredViewAsType(source, R.id.txt_terms_body, "field 'txt_body'", DpJustifyTextView.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_terms_down, "field 'll_down'", LinearLayout.class);
    target.ll_accept = Utils.findRequiredViewAsType(source, R.id.ly_accept, "field 'll_accept'", LinearLayout.class);
    target.ll_exit = Utils.findRequiredViewAsType(source, R.id.ly_exit, "field 'll_exit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txt_body = null;
    target.ll_down = null;
    target.ll_accept = null;
    target.ll_exit = null;

    this.target = null;
  }
}
