/*
 * Renders a list of balance rows, one per currency, each with a round icon, the currency name, the
 * balance and an approximate yuan value. The list is read by index on every bind, so it must not
 * change without the adapter being notified. Rows have no click handling.
 */
package com.obrelia.pool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obrelia.pool.R;
import com.obrelia.pool.entity.PropertyBean;

import java.util.List;

public class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.PropertyHolder> {

    private Context context;
    private List<PropertyBean.DataBean.ListBean> list;

    /**
     * Both arguments are kept as given; the list is the only data source, and getItemCount needs
     * it non-null.
     */
    public PropertyAdapter(Context context, List<PropertyBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public PropertyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.property_item, parent, false);
        return new PropertyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PropertyHolder holder, int position) {

        // circleCrop makes Glide crop the loaded icon into a circle before it is placed in the
        // image view.
        Glide.with(context).load(list.get(position).getIco()).apply(new RequestOptions().circleCrop()).into(holder.itemImg);

        holder.itemType.setText(list.get(position).getCurrency());
        holder.itemBalance.setText(list.get(position).getBalance());
        // Example: a balanceCyn of "12.5" shows as "≈￥12.5"; the text is joined as given, with no
        // number formatting.
        holder.itemBalanceCny.setText("≈￥"+list.get(position).getBalanceCyn());

        // The last row shows view1 and every other row shows view2; the other one is hidden, as a
        // recycled holder may come with it shown.
        if (position == list.size()-1){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        if (list.size()!=0){
            return list.size();
        }else {
            return 0;
        }
    }

    /**
     * Looks up the six child views once per holder so binding only sets their content; view1 and
     * view2 are the two alternatives chosen by position.
     */
    class PropertyHolder extends RecyclerView.ViewHolder{

        public TextView itemType,itemBalance,itemBalanceCny;
        public ImageView itemImg;
        public View view1,view2;

        public PropertyHolder(@NonNull View itemView) {
            super(itemView);

            itemType = itemView.findViewById(R.id.property_item_type);
            itemImg = itemView.findViewById(R.id.property_item_img);
            itemBalance = itemView.findViewById(R.id.property_item_balance);
            itemBalanceCny = itemView.findViewById(R.id.property_item_balanceCny);
            view1 = itemView.findViewById(R.id.property_view1);
            view2 = itemView.findViewById(R.id.property_view2);

        }
    }
}
