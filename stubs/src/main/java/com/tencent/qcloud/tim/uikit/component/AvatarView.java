// Stand-in for the IM UI kit (not to be had here): a user's or group's avatar, the first letter of
// its name on a tile with rounded corners (the stand-in store keeps no pictures).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class AvatarView extends TextView {
    public AvatarView(Context context, String name, int radiusDp) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText(name == null || name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase());
        GradientDrawable tile = new GradientDrawable();
        tile.setColor(0xFF0F7CFF);
        tile.setCornerRadius(ScreenUtil.getPxByDp(radiusDp));
        setBackground(tile);
        int size = ScreenUtil.getPxByDp(40);
        setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }
}
