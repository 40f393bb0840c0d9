/*
 * Connects FavoriteListFragment's tv_empty and lstContent fields to views by id in the given root
 * view, throwing if either is missing or of the wrong class; unbind nulls both fields and the
 * target, and a second unbind throws.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;

public class FavoriteListFragment_ViewBinding<T extends FavoriteListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FavoriteListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_fav_empty, "field 'tv_empty'", DPTextView.class);
    target.lstContent = Utils.findRequiredViewAsType(source, R.id.favorite_lst, "field 'lstContent'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty = null;
    target.lstContent = null;

    this.target = null;
  }
}
