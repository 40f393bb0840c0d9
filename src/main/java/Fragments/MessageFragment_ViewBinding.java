/*
 * Attaches MessageFragment's two bound fields to views in the inflated layout, failing with the
 * field name if a view is missing or has the wrong type.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;
import ui.SwipeLeftLayout;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_msg_empty, "field 'tv_empty'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty = null;
    target.sll_back = null;
  }
}
