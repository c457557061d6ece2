/*
 * Lists recharge records built from the same record type as the withdraw list, each row showing
 * the symbol, creation time, a "+" signed amount and the state name. The last row hides its
 * divider view: getItemViewType marks that row and onBindViewHolder reads the mark. Both view
 * types use the same layout.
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
import com.obrelia.pool.entity.WithdrawBean;

import java.util.ArrayList;

public class RechangeRecordAdapter extends RecyclerView.Adapter<RechangeRecordAdapter.RechangeRecordHolder> {

    private ArrayList<WithdrawBean.DataBean.ListBean> listBeans;
    private Context context;

    public RechangeRecordAdapter(ArrayList<WithdrawBean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public RechangeRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.rechange_record, parent, false);

        return new RechangeRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechangeRecordHolder holder, int position) {
        holder.itemName.setText(listBeans.get(position).getSymbol());
        holder.itemTime.setText(listBeans.get(position).getCreated_at());
        // The amount and symbol are joined directly: amount "5" and symbol "ABC" give "+5ABC".
        holder.itemNum.setText("+"+listBeans.get(position).getAmount()+listBeans.get(position).getSymbol());
        holder.itemResult.setText(listBeans.get(position).getStateName());

        // Visibility is set in both branches because a recycled holder keeps whatever the previous
        // row left it with.
        if (getItemViewType(position) ==1){
            holder.itemViews.setVisibility(View.GONE);
        } else {
            holder.itemViews.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (listBeans.size() != 0) {
            return listBeans.size();
        }
        return 0;
    }

    /**
     * Type 1 marks only the last position; with three records, position 2 is type 1 and positions
     * 0 and 1 are type 0. RecyclerView also pools holders by this type, though onCreateViewHolder
     * inflates the same layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        if (position== listBeans.size()-1){
            return 1;
        }
        return 0;
    }

    class RechangeRecordHolder extends RecyclerView.ViewHolder{

        public TextView itemName,itemTime,itemNum,itemResult;
        public View itemViews;


        public RechangeRecordHolder(@NonNull View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.rechange_item_name);
            itemNum = (TextView) view.findViewById(R.id.rechange_item_num);
            itemTime = (TextView) view.findViewById(R.id.rechange_item_time);
            itemViews = view.findViewById(R.id.rechange_item_view);
            itemResult = (TextView) view.findViewById(R.id.rechange_item_result);
        }
    }
}
