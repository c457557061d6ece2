/*
 * Centered XPopup dialog that inflates the add-friend layout and closes itself when the cancel
 * view is tapped. It also moves the input cursor to the end of the edit field's prefilled text.
 */
package com.obrelia.pool.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.obrelia.pool.R;
import com.lxj.xpopup.core.CenterPopupView;

public class AddPopupWindow extends CenterPopupView {
    public AddPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.add_friend_pop;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.add_pop_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        EditText editText=findViewById(R.id.add_pop_edit);
        // Selecting at the text length puts the cursor after any existing text, and an empty field
        // gives position 0.
        editText.setSelection(editText.getText().length());
    }
}
