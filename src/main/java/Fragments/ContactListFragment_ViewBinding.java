/*
 * Connects ContactListFragment's pbar and iv_clear fields to views in the inflated layout by id,
 * and clears them again on unbind.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import pl.droidsonroids.gif.GifImageView;

public class ContactListFragment_ViewBinding<T extends ContactListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContactListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class.
    target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar_search, "field 'pbar'", GifImageView.class);
      target.iv_clear= Utils.findRequiredViewAsType(source, R.id.iv_contact_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbar = null;
    target.iv_clear=null;

    this.target = null;
  }
}
