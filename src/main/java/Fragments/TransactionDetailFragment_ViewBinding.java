/*
 * ButterKnife binding for TransactionDetailFragment: the constructor assigns sll_back from the
 * inflated view, and unbind nulls that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.SwipeLeftLayout;

public class TransactionDetailFragment_ViewBinding<T extends TransactionDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or has another view type.
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sll_back = null;

    this.target = null;
  }
}
