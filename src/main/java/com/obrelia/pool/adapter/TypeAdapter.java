/*
 * Lists currency types as rows with an icon and a currency name, and reports the tapped row's id
 * and currency through CallType. The activity from the constructor serves both as the inflater's
 * context and as the context Glide loads with. A listener must be registered with getCallType
 * before any row is tapped.
 */
package com.obrelia.pool.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrelia.pool.R;
import com.obrelia.pool.entity.TypeEntity;

import java.util.ArrayList;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeHolder> {

    private Activity activity;
    private ArrayList<TypeEntity.DataBean> dataBeans;
    private CallType callType;

    public TypeAdapter(ArrayList<TypeEntity.DataBean> dataBeans, Activity context) {
        this.dataBeans = dataBeans;
        this.activity = context;
    }


    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.type_item, parent, false);
        return new TypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {

        // Unlike the balance list, the icon here is loaded without cropping.
        Glide.with(activity).load(dataBeans.get(position).getIco()).into(holder.typeImg);

        holder.typeTxt.setText(dataBeans.get(position).getCurrency());

        holder.typeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and currency both come from the position captured at bind time, so they
                // describe the same row.
                callType.getId(dataBeans.get(position).getId(), dataBeans.get(position).getCurrency());
            }
        });

    }

    //回调点击事件
    public void getCallType(CallType callType) {
        // Only one listener is held; a later call replaces the earlier one.
        this.callType = callType;
    }

    public interface CallType {
        void getId(int id, String type);
    }

    @Override
    public int getItemCount() {

        if (dataBeans.size() != 0) {
            return dataBeans.size();
        }
        return 0;
    }

    /**
     * The three views are final and found once per holder, so binding only sets content and the
     * listener.
     */
    class TypeHolder extends RecyclerView.ViewHolder {

        public final ImageView typeImg;
        public final TextView typeTxt;
        public final RelativeLayout typeItem;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);

            typeImg = itemView.findViewById(R.id.type_img);
            typeTxt = itemView.findViewById(R.id.type_txt1);
            typeItem = itemView.findViewById(R.id.type_item);
        }
    }
}
