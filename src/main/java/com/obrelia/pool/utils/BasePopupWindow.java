/*
 * Centered XPopup dialog that shows version change notes. Callers pass the note text through
 * setVerChange. onCreate binds the layout's views to public fields, shows that text and dismisses
 * the dialog when the close icon is tapped. setVerChange has to run before the popup is created,
 * because the text reaches the view only once, in onCreate.
 */
package com.obrelia.pool.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrelia.pool.R;
import com.lxj.xpopup.core.CenterPopupView;

public class BasePopupWindow extends CenterPopupView {
    public ImageView versionN;
    public TextView versionY;
    public TextView versionChange;
    public TextView versionTitle;
    public ProgressBar versionBar;
    public ScrollView versionScroll;
    /**
     * Change notes copied into versionChange; this field is read only during onCreate.
     */
    private String verChange;

    public void setVerChange(String verChange) {
        this.verChange = verChange;
    }

    public BasePopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.version_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        versionN=findViewById(R.id.version_n);
        versionY=findViewById(R.id.version_y);
        versionChange=findViewById(R.id.version_change);
        versionTitle=findViewById(R.id.version_title);
        versionBar=findViewById(R.id.version_bar);
        versionScroll=findViewById(R.id.version_scroll);

        // A later setVerChange call does not update the text shown here.
        versionChange.setText(verChange);
        versionN.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
