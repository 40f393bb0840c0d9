/*
 * ButterKnife binding that looks up the progress and price layouts in the inflated view and
 * assigns them to the fragment's fields. It fails if either view is missing or has the wrong type.
 */
package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PayBillsMciFragment_ViewBinding<T extends PayBillsMciFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PayBillsMciFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_pbar = Utils.findRequiredViewAsType(source, R.id.ll_pay_pbar, "field 'll_pbar'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_pay_price, "field 'll_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice throws; after the first call the fragment's two fields are null and the
    // target is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_pbar = null;
    target.ll_price = null;

    this.target = null;
  }
}
