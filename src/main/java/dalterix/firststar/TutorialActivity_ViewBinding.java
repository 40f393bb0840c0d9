package dalterix.firststar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the tutorial's next/done button; the pager and the dots are looked up by the activity
 * itself.
 */
public class TutorialActivity_ViewBinding<T extends TutorialActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TutorialActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if iv_tut_btn is missing from the layout or is not an ImageView.
    target.iv_tut = Utils.findRequiredViewAsType(source, R.id.iv_tut_btn, "field 'iv_tut'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_tut = null;

    this.target = null;
  }
}
