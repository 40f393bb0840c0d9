/*
 * Binds SettingFragment's notification switch and swipe layout from the root view and nulls both
 * on unbind. unbind throws when the bindings are already cleared.
 */
package Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhanglei.customizeview.SwitchView;

import dalterix.firststar.R;

import ui.SwipeLeftLayout;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.sw_noti = Utils.findRequiredViewAsType(source, R.id.sw_setting_noti, "field 'sw_noti'", SwitchView.class);
        target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so this check rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sw_noti = null;
        target.sll_back = null;

        this.target = null;
    }
}
