/*
 * Defines an attached popup whose only customization is supplying the menu_pop layout as its
 * content for the popup library.
 */
package com.obrelia.pool.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrelia.pool.R;
import com.lxj.xpopup.core.AttachPopupView;

public class MenuPopupWindow extends AttachPopupView {



    public MenuPopupWindow(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.menu_pop;
    }


}
