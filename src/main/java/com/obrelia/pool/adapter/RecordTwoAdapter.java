/*
 * Lists income records, each row with a type name, a "+" size with its symbol, and a creation
 * time. Unlike the other record adapters here, it has no divider handling and no click listener,
 * so every row binds the same way.
 */
package com.obrelia.pool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.entity.RecordBean;

import java.util.ArrayList;

public class RecordTwoAdapter extends RecyclerView.Adapter<RecordTwoAdapter.RecordTwoHolder> {

    private ArrayList<RecordBean.DataBean.ListBean> listBeans;
    private Context context;
    private String str;

    /**
     * The list is read by index on each bind and must be non-null for getItemCount.
     */
    public RecordTwoAdapter(ArrayList<RecordBean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecordTwoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.record_a_item, parent, false);

        return new RecordTwoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordTwoHolder holder, int position) {

        holder.itemName.setText(listBeans.get(position).getTypeName());
        // Example: size "3" and symbol "ABC" show as "+3ABC"; nothing is formatted or rounded.
        holder.itemNum.setText("+"+listBeans.get(position).getSize()+listBeans.get(position).getSymbol());
        holder.itemTime.setText(listBeans.get(position).getCreated_at());

    }

    @Override
    public int getItemCount() {
        if (listBeans.size() != 0) {
            return listBeans.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds the three text views once per holder so binding only sets text.
     */
    class RecordTwoHolder extends RecyclerView.ViewHolder {

        public TextView itemName, itemNum, itemTime;


        public RecordTwoHolder(@NonNull View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.record_item_name);
            itemNum = itemView.findViewById(R.id.record_item_num);
            itemTime = itemView.findViewById(R.id.record_item_time);

        }
    }
}
