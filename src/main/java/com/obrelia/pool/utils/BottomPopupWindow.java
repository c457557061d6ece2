/*
 * Bottom-sheet share menu built on XPopup. onCreate inflates the share layout and stores the share
 * rows and the cancel text in public fields, so the caller can attach actions to them. Tapping
 * cancel dismisses the sheet.
 */
package com.obrelia.pool.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrelia.pool.R;
import com.lxj.xpopup.core.BottomPopupView;

public class BottomPopupWindow extends BottomPopupView {

    public RelativeLayout wxShare;
    public RelativeLayout pyqShare;
    public RelativeLayout saveShare;
    public TextView cancelShare;


    public BottomPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These fields stay null until onCreate runs, so callers can attach listeners only after
        // the popup has been created.
        wxShare=findViewById(R.id.wx_share);
        pyqShare=findViewById(R.id.pyq_share);
        cancelShare=findViewById(R.id.cancel_share);
        cancelShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
