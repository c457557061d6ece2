/*
 * Binds AliResultActivity's single title-bar field from its layout and clears it on unbind. No
 * click listeners are set, so unbind has none to remove. The one-argument constructor looks the
 * view up from the window's decor view.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelia.pool.R;
import com.obrelia.pool.utils.BackUtil;

public class AliResultActivity_ViewBinding implements Unbinder {
    private AliResultActivity target;

    @UiThread
    public AliResultActivity_ViewBinding(AliResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliResultActivity_ViewBinding(AliResultActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks a BackUtil with this id.
        target.backutil = Utils.findRequiredViewAsType(source, R.id.backutil, "field 'backutil'", BackUtil.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliResultActivity target = this.target;
        // Guards against unbinding twice, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backutil = null;
    }
}
