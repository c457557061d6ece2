/*
 * Shows the contact list inside a ContactLayout with its title bar hidden, and re-runs the
 * layout's default setup each time the fragment resumes. The first three list positions act as
 * fixed entries leading to the new-friend, group and blacklist screens. Every later position is a
 * contact and opens FriendProfileActivity with that contact. Each launch is followed by a slide
 * animation.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class ContactsFragment extends BaseFragment {

    private ContactLayout contactLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated here with attachToRoot false, so the fragment system adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.chat_contact, container, false);

        contactLayout =  view.findViewById(R.id.contact_layout);
        contactLayout.getTitleBar().setVisibility(View.GONE);
        contactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // Example: tapping position 1 opens GroupListActivity, while position 3 is the
                // first entry treated as a contact.
                if (position == 0) {
                    Intent intent = new Intent(BaseApplication.instance(), NewFriendActivity.class);
                    // The intents are built on the application context and carry
                    // FLAG_ACTIVITY_NEW_TASK. They are started through the hosting activity, whose
                    // overridePendingTransition then sets the slide animation.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);

                } else if (position == 1) {
                    Intent intent = new Intent(BaseApplication.instance(), GroupListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);

                } else if (position == 2) {
                    Intent intent = new Intent(BaseApplication.instance(), BlackListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);

                } else {
                    // Positions from 3 up pass the tapped ContactItemBean under "content" for the
                    // profile screen to read.
                    Intent intent = new Intent(BaseApplication.instance(), FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", contact);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
                }
            }
        });
        return view;
    }

    private void refreshData() {

        // initDefault runs on every resume, so the layout is set up again after returning from any
        // of the screens opened above.
        contactLayout.initDefault();
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected int bindlayout() {
        return R.layout.chat_contact;
    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
