/*
 * Lists daily totals, each row showing a date and a "+" amount with a small unit word, and
 * forwards the tapped row's date through CallToSec. The unit depends on the language stored
 * through SPUtils under "language", read again on every bind, so a changed setting shows on the
 * next bind. The last row hides its divider, marked through getItemViewType. The html field is
 * overwritten by each bind before it is used.
 */
package com.obrelia.pool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.entity.Record3Bean;

import java.util.ArrayList;

public class RecordOneAdapter extends RecyclerView.Adapter<RecordOneAdapter.RecordOneHolder> {

    private ArrayList<Record3Bean.DataBean.ListBean> listBeans;
    private Context context;
    private String html;

    public RecordOneAdapter(ArrayList<Record3Bean.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }


    @NonNull
    @Override
    public RecordOneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.record_a_one, parent, false);

        return new RecordOneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordOneHolder holder, int position) {


        holder.date.setText(listBeans.get(position).getDate());


        //国际化
        String ch = SPUtils.getInstance("language").getString("language");
        // The stored "language" value must be non-null; only "zh" selects the 枚 unit, and any
        // other value selects NT.
        if (ch.equals("zh")) {
            // Example: a sumSize of "8" with "zh" builds "+8" followed by 枚 inside a small tag.
            html = "+" + listBeans.get(position).getSumSize() + "<font><small>枚</small></font>";
        } else {
            html = "+" + listBeans.get(position).getSumSize() + "<font><small>NT</small></font>";
        }
        // Html.fromHtml turns the markup into styled text, so the unit renders smaller than the
        // number rather than showing the tags literally.
        holder.type.setText(Html.fromHtml(html));


        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is read by the position captured at bind time; a listener must be set
                // with getCallToSec before the first tap.
                callToSec.setDate(listBeans.get(position).getDate());
            }
        });


        // Set in both branches since recycled holders keep their earlier visibility.
        if (getItemViewType(position) == 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        if (listBeans.size() != 0) {
            return listBeans.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position returns 1: with five rows, that is position 4.
        if (position == listBeans.size() - 1) {
            return 1;
        }
        return 0;
    }

    class RecordOneHolder extends RecyclerView.ViewHolder {

        public TextView date, type;
        public View view;
        public RelativeLayout item;


        public RecordOneHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.record_one_date);
            type = itemView.findViewById(R.id.record_one_type);
            view = itemView.findViewById(R.id.record_one_view);
            item = itemView.findViewById(R.id.record_one_item);


        }
    }

    /**
     * Holds the single listener for row taps; setting another one replaces it.
     */
    private CallToSec callToSec;

    public interface CallToSec {
        void setDate(String date);
    }

    //回调点击事件
    public void getCallToSec(CallToSec callToSec) {
        this.callToSec = callToSec;
    }


}
