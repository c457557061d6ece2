// Stand-in for XPopup: a popup placed just below the view given to Builder.atView, moved right by
// Builder.offsetX.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    void place(Window window) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.place(window);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = location[0] + popupInfo.offsetX;
        params.y = location[1] + anchor.getHeight();
        window.setAttributes(params);
    }
}
