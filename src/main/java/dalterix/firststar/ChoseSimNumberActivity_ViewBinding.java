/*
 * Binds the four view fields of ChoseSimNumberActivity by resource id when constructed, and sets
 * them back to null in unbind.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ui.DPTextView;

public class ChoseSimNumberActivity_ViewBinding<T extends ChoseSimNumberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseSimNumberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming this field if the id is missing from
    // the layout or the view has another type.
    target.gv_main = Utils.findRequiredViewAsType(source, R.id.gv_ch_num, "field 'gv_main'", GridView.class);
    target.rl_pbar = Utils.findRequiredViewAsType(source, R.id.rl_ch_num_pbar, "field 'rl_pbar'", RelativeLayout.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_ch_num_confirm, "field 'tv_confirm'", DPTextView.class);
    target.tv_another = Utils.findRequiredViewAsType(source, R.id.tv_ch_num_another, "field 'tv_another'", DPTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_main = null;
    target.rl_pbar = null;
    target.tv_confirm = null;
    target.tv_another = null;

    this.target = null;
  }
}
