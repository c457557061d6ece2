/*
 * Fills AliVerifyActivity's title bar, two input fields and tip view from its layout, and sends
 * debounced taps on the verify button to onViewClicked. unbind reverses this. The button has no
 * field of its own, so only its View reference is kept, for detaching the listener.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class AliVerifyActivity_ViewBinding implements Unbinder {
    private AliVerifyActivity target;

    /**
     * Held only so unbind can detach the click listener.
     */
    private View aliverifyBtView;

    @UiThread
    public AliVerifyActivity_ViewBinding(AliVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliVerifyActivity_ViewBinding(final AliVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.backUtil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backUtil'", BackUtil.class);
        target.aliverifyName = Utils.findRequiredViewAsType(source, R.id.aliverify_name, "field 'aliverifyName'", EditText.class);
        target.aliverifyNumber = Utils.findRequiredViewAsType(source, R.id.aliverify_number, "field 'aliverifyNumber'", EditText.class);
        target.authTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'authTip'", TextView.class);
        // Looked up as a plain View because the activity binds only a click method to this id, not
        // a field.
        view = Utils.findRequiredView(source, R.id.aliverify_bt, "method 'onViewClicked'");
        aliverifyBtView = view;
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
        AliVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the guard above and throws.
        this.target = null;

        target.backUtil = null;
        target.aliverifyName = null;
        target.aliverifyNumber = null;
        target.authTip = null;

        aliverifyBtView.setOnClickListener(null);
        aliverifyBtView = null;
    }
}
