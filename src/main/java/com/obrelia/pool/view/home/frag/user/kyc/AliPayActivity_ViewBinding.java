/*
 * Wires AliPayActivity's annotated fields to views in its layout and sends taps on the pay button
 * to onViewClicked. unbind clears those fields and detaches the listener. The one-argument
 * constructor uses the window's decor view as the root for every lookup.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class AliPayActivity_ViewBinding implements Unbinder {
    private AliPayActivity target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are nulled.
     */
    private View alipayBtView;

    @UiThread
    public AliPayActivity_ViewBinding(AliPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliPayActivity_ViewBinding(final AliPayActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
        target.alipayName = Utils.findRequiredViewAsType(source, R.id.alipay_name, "field 'alipayName'", TextView.class);
        target.alipayNumber = Utils.findRequiredViewAsType(source, R.id.alipay_number, "field 'alipayNumber'", TextView.class);
        target.authTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'authTip'", TextView.class);
        // The pay button is looked up once and serves both as the alipayBt field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.alipay_bt, "field 'alipayBt' and method 'onViewClicked'");
        target.alipayBt = Utils.castView(view, R.id.alipay_bt, "field 'alipayBt'", TextView.class);
        alipayBtView = view;
        // DebouncingOnClickListener drops a tap that comes before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AliPayActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backutil = null;
        target.alipayName = null;
        target.alipayNumber = null;
        target.authTip = null;
        target.alipayBt = null;

        alipayBtView.setOnClickListener(null);
        alipayBtView = null;
    }
}
