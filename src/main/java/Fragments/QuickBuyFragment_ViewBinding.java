/*
 * Binds QuickBuyFragment's list, empty-state text and swipe layout by id when created, and clears
 * them on unbind. A second unbind throws.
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
import ui.SwipeLeftLayout;

public class QuickBuyFragment_ViewBinding<T extends QuickBuyFragment> implements Unbinder {
    protected T target;

    @UiThread
    public QuickBuyFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lv_buy = Utils.findRequiredViewAsType(source, R.id.lv_quick_buy, "field 'lv_buy'", ListView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_quick_empty, "field 'tv_empty'", DPTextView.class);
        target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws once the bindings are cleared, so unbind can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv_buy = null;
        target.tv_empty = null;
        target.sll_back = null;

        this.target = null;
    }
}
