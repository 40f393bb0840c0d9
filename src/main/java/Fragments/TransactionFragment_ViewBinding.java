/*
 * ButterKnife binding for TransactionFragment: the constructor assigns the refresh layout, busy
 * indicator, empty-state text and swipe-back layout from the inflated view by id, each with a
 * required lookup and type check. unbind nulls these four fields and then the target, so a second
 * unbind throws IllegalStateException.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

import ui.DPTextView;
import ui.SwipeLeftLayout;

public class TransactionFragment_ViewBinding<T extends TransactionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent from the layout or the view has another type, so
    // all four views must exist in activity_transaction.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lay_pullrefresh, "field 'pullToRefreshLayout'", SwipyRefreshLayout.class);
    target.busyIndicator = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'busyIndicator'", GifImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_tran_empty, "field 'tv_empty'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshLayout = null;
    target.busyIndicator = null;
    target.tv_empty = null;
    target.sll_back = null;

    this.target = null;
  }
}
