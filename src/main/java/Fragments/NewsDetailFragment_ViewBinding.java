/*
 * Attaches NewsDetailFragment's five bound fields to views in the inflated layout and checks that
 * each has the expected type. unbind drops these references exactly once.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dalterix.firststar.R;

import ui.DPTextView;
import ui.DpJustifyTextView;
import ui.SwipeLeftLayout;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails immediately with the quoted field name if the id is missing or the view
    // has a different class.
    target.img = Utils.findRequiredViewAsType(source, R.id.news_detail_img, "field 'img'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.news_detail_txt_title, "field 'txtTitle'", DpJustifyTextView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.news_detail_txt_detail, "field 'txtDetail'", DpJustifyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.news_detail_txt_date, "field 'txtDate'", DPTextView.class);
    target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was set to null during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txtTitle = null;
    target.txtDetail = null;
    target.txtDate = null;
    target.sll_back = null;
  }
}
