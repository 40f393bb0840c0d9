/*
 * Binds the home fragment's views in the ButterKnife style. The constructor finds each required
 * view in source, casts it and stores it in a field of target. It then gives each of the four
 * icons a debouncing listener that forwards the click to target.onClick. unbind must run once when
 * the views go away: it nulls the target's fields, detaches the listeners and clears target. A
 * second call throws.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalterix.firststar.R;

/**
 * Binds the home screen's parent layout and its four service icons, and sends clicks on the icons
 * to target.onClick. Each icon view is kept so unbind can detach its listener.
 */
public class FirstFragment_ViewBinding<T extends FirstFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null to detect that it has already
   * run.
   */
  protected T target;

  private View payView;
  private View chargeView;
  private View internetView;
  private View accessView;

  @UiThread
  public FirstFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's Utils throws IllegalStateException, naming the field in the given description,
    // when the id is missing from source or the view has the wrong type.
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_main_parrent, "field 'rl_parent'", RelativeLayout.class);
    // The id iv_main_cerdit is bound to the field iv_charge, and the field chargeView keeps that
    // same view for unbind.
    view = Utils.findRequiredView(source, R.id.iv_main_cerdit, "field 'iv_charge' and method 'onClick'");
    target.iv_charge = Utils.castView(view, R.id.iv_main_cerdit, "field 'iv_charge'", ImageView.class);
    chargeView = view;
    // A debouncing listener drops a click that arrives while an earlier one is being handled, so
    // a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked icon is passed through unchanged, so target.onClick must tell the four icons
        // apart by their id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_pay, "field 'iv_pay' and method 'onClick'");
    target.iv_pay = Utils.castView(view, R.id.iv_main_pay, "field 'iv_pay'", ImageView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_access, "field 'iv_access' and method 'onClick'");
    target.iv_access = Utils.castView(view, R.id.iv_main_access, "field 'iv_access'", ImageView.class);
    accessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_internet, "field 'iv_internet' and method 'onClick'");
    target.iv_internet = Utils.castView(view, R.id.iv_main_internet, "field 'iv_internet'", ImageView.class);
    internetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the view fields below have already been nulled by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_parent = null;
    target.iv_charge = null;
    target.iv_pay = null;
    target.iv_access = null;
    target.iv_internet = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment alive after unbind.
    chargeView.setOnClickListener(null);
    chargeView = null;
    payView.setOnClickListener(null);
    payView = null;
    accessView.setOnClickListener(null);
    accessView = null;
    internetView.setOnClickListener(null);
    internetView = null;

    // Cleared last, and this is the marker the guard above checks.
    this.target = null;
  }
}
