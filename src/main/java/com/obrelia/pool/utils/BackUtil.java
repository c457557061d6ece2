/*
 * Reusable title bar view whose constructors all chain into the three-argument one. That
 * constructor inflates the title layout into this RelativeLayout, exposes the back, title text,
 * button and image views as public fields, and makes the back area finish the host activity. The
 * host has to call setActivity before the back area can be tapped.
 */
package com.obrelia.pool.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrelia.pool.R;

public class BackUtil extends RelativeLayout {

    public LinearLayout back;
    public TextView titleText;
    public TextView titleBt;
    public ImageView titleImg;

    /**
     * Activity that the back click finishes; it stays null until setActivity is called.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BackUtil(Context context) {
        this(context,null);
    }

    public BackUtil(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BackUtil(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the returned view is this layout itself, so the lookups
        // below search its new children.
        View view= LayoutInflater.from(context).inflate(R.layout.title_layout,this,true);
        back=view.findViewById(R.id.information_back);
        titleText=view.findViewById(R.id.title_text);
        titleBt=view.findViewById(R.id.title_bt);
        titleImg=view.findViewById(R.id.title_img);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }
}
