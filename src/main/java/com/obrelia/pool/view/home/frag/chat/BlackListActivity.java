/*
 * Shows the blacklisted contacts in a list under a title bar whose back button closes the screen
 * and whose right-hand controls are hidden. initData wires the views through init, and onResume
 * then reloads the list, so the load depends on those views already having been found. Tapping an
 * entry opens FriendProfileActivity with that contact and a "black" extra set to true.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.content.Intent;
import android.view.View;

import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class BlackListActivity extends BaseActivity {

    private TitleBarLayout mTitleBar;
    private ContactListView mListView;

    /**
     * Reloading on every resume refreshes the list each time this screen comes back to the front,
     * for example after returning from a profile opened from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDataSource();
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(getString(R.string.blacklist), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);

        mListView = findViewById(R.id.black_list);
        mListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                Intent intent = new Intent(BlackListActivity.this, FriendProfileActivity.class);
                intent.putExtra("content", contact);
                intent.putExtra("black", true);
                startActivity(intent);
            }
        });
    }

    public void loadDataSource() {
        // 2 = black list data source
        mListView.loadDataSource(ContactListView.BLACK_LIST);
    }

    @Override
    protected void initData() {
        init();
    }

    @Override
    protected int bindLayout() {
        return R.layout.contact_blacklist_activity;
    }

    /**
     * No presenter is used; the screen drives the list view directly.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
