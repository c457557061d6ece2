/*
 * Shows a list of area entries, each row with a name and its code prefixed by "+", and hands back
 * the tapped code. A tap posts the code as a sticky EventBus event and finishes the hosting
 * activity, so a screen that registers for a String event afterwards still receives it. The list
 * and the activity both come from the constructor and are shared by every row.
 */
package com.obrelia.pool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.entity.AreaCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//地区码adapter
public class AreaItemAdapter extends RecyclerView.Adapter<AreaItemAdapter.AreaHolder> {

    private List<AreaCode.DataBean> data;
    private Activity context;
    private CallinBackCode callinBackCode;



    /**
     * The activity is needed both to inflate rows and to be finished on a tap; data must be
     * non-null because getItemCount reads its size.
     */
    public AreaItemAdapter(List<AreaCode.DataBean> data, Activity context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.area_item, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaHolder holder, int position) {

        // Example: a row with code "44" shows "+44" beside the name, while a tap posts "44"
        // without the plus.
        holder.areaTxt1.setText(data.get(position).getName());
        holder.areaTxt2.setText("+"+data.get(position).getCode());

        //设置点击事件
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = data.get(position).getCode();
                // Sticky posting keeps the code held by EventBus after this activity finishes,
                // which lets a subscriber that registers later pick it up.
                EventBus.getDefault().postSticky(code);
                //销毁当前acitivity
                context.finish();
            }
        });

    }

    //实现回调
    public void setCallinBackCode(CallinBackCode callinBackCode){
        this.callinBackCode = callinBackCode;
    }

    //回调的方法
    public interface CallinBackCode {
        void getAreaCode(String code);
    }

    @Override
    public int getItemCount() {
        if (data.size() != 0) {
            return data.size();
        }
        return 0;
    }

    /**
     * Looks up the row container and its two text views once per holder, so binding only sets text
     * and the click listener.
     */
    class AreaHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item;
        public TextView areaTxt1,areaTxt2;
        public AreaHolder(@NonNull View itemView) {
            super(itemView);
            item= itemView.findViewById(R.id.area_item);
            areaTxt1 = itemView.findViewById(R.id.area_txt1);
            areaTxt2 = itemView.findViewById(R.id.area_txt2);
        }
    }
}
