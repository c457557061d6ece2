/*
 * Shows a list of group details as RecyclerView rows, each with the group's name, its introduction
 * and a circle-cropped avatar loaded by Glide. The adapter keeps the caller's list by reference
 * and reads it on every bind and count, so the caller must send notify calls after changing it.
 * Tapping a row passes that row's group detail to the listener set through setGroupListItemClick.
 * That listener must be set before any row can be tapped.
 */
package com.obrelia.pool.adapter.chat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrelia.pool.R;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupListHolder> {

    private Activity activity;
    /**
     * Shared with the caller, not copied, so getItemCount and onBindViewHolder always see its
     * current contents.
     */
    private List<TIMGroupDetailInfoResult> timGroupDetailInfoResults;
    /**
     * Null until setGroupListItemClick is called, and onClick uses it without a check, so setting
     * it is a precondition for row clicks.
     */
    private GroupListItemClick groupListItemClick;

    public GroupListAdapter(Activity activity, List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
        this.activity = activity;
        this.timGroupDetailInfoResults = timGroupDetailInfoResults;
    }

    @NonNull
    @Override
    public GroupListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes parent so the layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new GroupListAdapter.GroupListHolder(LayoutInflater.from(activity).inflate(R.layout.group_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupListHolder holder, int position) {
        holder.itemName.setText(timGroupDetailInfoResults.get(position).getGroupName());
        holder.itemIntroduce.setText(timGroupDetailInfoResults.get(position).getGroupIntroduction());
        Glide.with(activity).load(timGroupDetailInfoResults.get(position).getFaceUrl()).circleCrop().into(holder.itemImg);
        // A new listener replaces the old one on each bind, so a recycled row never reports the
        // item it showed before.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the position captured at bind time, so list changes must be
                // followed by a notify call that rebinds the rows.
                groupListItemClick.onGroupClick(timGroupDetailInfoResults.get(position));
            }
        });
    }

    /**
     * Stores the row-click callback, and a later call replaces an earlier one.
     */
    public void setGroupListItemClick(GroupListItemClick groupListItemClick) {
        this.groupListItemClick = groupListItemClick;
    }

    /**
     * Receives the whole group detail object for the tapped row, not just an id.
     */
    public interface GroupListItemClick {
        void onGroupClick(TIMGroupDetailInfoResult group);
    }

    @Override
    public int getItemCount() {
        return timGroupDetailInfoResults.size();
    }

    /**
     * Looks up the four row views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class GroupListHolder extends RecyclerView.ViewHolder {
        public final ImageView itemImg;
        public final TextView itemName, itemIntroduce;
        public final LinearLayout itemLayout;

        public GroupListHolder(@NonNull View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(R.id.group_item_img);
            itemIntroduce = itemView.findViewById(R.id.group_item_introduce);
            itemName = itemView.findViewById(R.id.group_item_name);
            itemLayout = itemView.findViewById(R.id.group_item_layout);
        }
    }
}
