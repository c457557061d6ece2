/*
 * Lists withdrawal records, each row showing symbol, time, a "-" signed amount, state name and
 * level, plus a cancel button shown only for state 0. Tapping the button asks for confirmation in
 * a dialog, and only the confirm choice passes the record id to the CancelId listener; the adapter
 * itself changes no data. The last row hides its divider, marked through getItemViewType. A
 * listener must be set with getCancelId before any confirm is pressed.
 */
package com.obrelia.pool.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.entity.WithdrawBean;

import java.util.ArrayList;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.RecordHolder> {

    private ArrayList<WithdrawBean.DataBean.ListBean> listBeans;
    private Context context;

    public WithdrawAdapter(ArrayList<WithdrawBean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.withdraw_record, parent, false);

        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {

        // The amount colour is set on every bind, so recycled holders always show this colour.
        holder.itemNum.setTextColor(ColorUtils.getColor(R.color.record_two));

        holder.itemName.setText(listBeans.get(position).getSymbol());
        holder.itemTime.setText(listBeans.get(position).getCreated_at());
        // Example: amount "2" and symbol "ABC" give "-2ABC", the mirror of the "+" form in the
        // recharge list.
        holder.itemNum.setText("-" + listBeans.get(position).getAmount() + listBeans.get(position).getSymbol());
        holder.itemResult.setText(listBeans.get(position).getStateName());
        holder.itemLevel.setText(listBeans.get(position).getLevel());

        holder.itemBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positive button carries the cancel label and a null listener, so it only
                // closes the dialog; the negative button carries the confirm label and is the one
                // that triggers the callback.
                new AlertDialog.Builder(context).setMessage("是否取消提币")
                        .setPositiveButton(context.getString(R.string.cancel), null)
                        .setNegativeButton(context.getString(R.string.app_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                                cancelId.getCancelId(listBeans.get(position).getId());
                            }
                        })
                        .show();
            }
        });

        // State 0 is the only state that shows the button and every other value hides it; both
        // branches are set because holders are recycled.
        if (listBeans.get(position).getState() == 0) {
            holder.itemBt.setVisibility(View.VISIBLE);
        } else {
            holder.itemBt.setVisibility(View.GONE);
        }


        // Type 1 is the last row: with four records, position 3 hides its divider and the others
        // show theirs.
        if (getItemViewType(position) == 1) {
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

    @Override
    public int getItemViewType(int position) {
        if (position == listBeans.size() - 1) {
            return 1;
        }
        return 0;
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        public TextView itemName, itemTime, itemNum, itemResult, itemBt, itemLevel;
        public View itemViews;


        public RecordHolder(@NonNull View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.withdraw_item_name);
            itemNum = (TextView) view.findViewById(R.id.withdraw_item_num);
            itemTime = (TextView) view.findViewById(R.id.withdraw_item_time);
            itemViews = view.findViewById(R.id.withdraw_item_view);
            itemResult = (TextView) view.findViewById(R.id.withdraw_item_result);
            itemBt = view.findViewById(R.id.withdraw_item_bt);
            itemLevel = view.findViewById(R.id.withdraw_item_level);

        }
    }

    /**
     * Receives the id of a record whose cancel was confirmed; only one listener is held, and a
     * later getCancelId call replaces it.
     */
    private CancelId cancelId;

    public interface CancelId {
        void getCancelId(int id);
    }

    public void getCancelId(CancelId cancelId) {
        this.cancelId = cancelId;
    }
}
