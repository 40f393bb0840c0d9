/*
 * Binds PayBillMainFragment's annotated view fields in the ButterKnife way. The constructor finds
 * each view by id in the given root and assigns it to the target. unbind nulls those fields and
 * drops the target, so a second unbind throws.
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
import ui.rippleView.RippleView;

public class PayBillMainFragment_ViewBinding<T extends PayBillMainFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PayBillMainFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted field name is used in that error.
        target.ripplePayBills = Utils.findRequiredViewAsType(source, R.id.pay_bills_ripple_pay_bills, "field 'ripplePayBills'", RippleView.class);
        target.txtMci = Utils.findRequiredViewAsType(source, R.id.pay_bills_txt_mci, "field 'txtMci'", DPTextView.class);
        target.rippleMci = Utils.findRequiredViewAsType(source, R.id.pay_bills_ripple_mci, "field 'rippleMci'", RippleView.class);
        target.txtPayBills = Utils.findRequiredViewAsType(source, R.id.pay_bills_txt_pay_bills, "field 'txtPayBills'", DPTextView.class);
        target.sll_back = Utils.findRequiredViewAsType(source, R.id.sll_back, "field 'sll_back'", SwipeLeftLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ripplePayBills = null;
        target.txtMci = null;
        target.rippleMci = null;
        target.txtPayBills = null;
        target.sll_back = null;

        this.target = null;
    }
}
