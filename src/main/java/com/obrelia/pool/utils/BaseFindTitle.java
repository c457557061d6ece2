/*
 * Search header view whose constructors all chain into the three-argument one. That constructor
 * inflates the search layout into this LinearLayout and exposes its edit field and text view as
 * public fields, so callers can read the field or wire up the text view.
 */
package com.obrelia.pool.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrelia.pool.R;

public class BaseFindTitle extends LinearLayout {

    public EditText searchEdit;
    public TextView searchTxt;

    public BaseFindTitle(Context context) {
        this(context,null);
    }

    public BaseFindTitle(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseFindTitle(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the layout is attached to this view, the returned view is this LinearLayout and
        // the ids resolve among its children.
        View view= LayoutInflater.from(context).inflate(R.layout.base_find_title,this,true);
        searchTxt=view.findViewById(R.id.search_txt);
        searchEdit=view.findViewById(R.id.search_edit);
    }
}
