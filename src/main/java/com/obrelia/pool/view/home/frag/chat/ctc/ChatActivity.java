package com.obrelia.pool.view.home.frag.chat.ctc;

import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;

/**
 * Hosts ChatFragment for the conversation in the "chatInfo" extra; the intent's extras become the
 * fragment's arguments.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        // After a recreation the fragment manager has already put the fragment back.
        if (getSupportFragmentManager().findFragmentById(R.id.chat_container) == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commit();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
