/*
 * Searches for a user by the text typed into a box and opens their profile when one is found. As
 * the text changes, a row echoing the query and a clear button appear or hide together. Tapping
 * that row or pressing the keyboard's search key sends the trimmed query to ChatPresenterImpl. The
 * presenter answers through searchFriendOjb with a raw JSON string, which either opens
 * InfoActivity with the user's fields or shows the not-found view.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.ChatUserInfo;
import com.obrelia.pool.mvp.chat.ChatContract;
import com.obrelia.pool.mvp.chat.ChatModelImpl;
import com.obrelia.pool.mvp.chat.ChatPresenterImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic parameters tie this screen to the chat model and presenter, and ChatView is the
 * interface through which searchFriendOjb receives results.
 */
public class ChatSearchActivity extends BaseActivity<ChatModelImpl, ChatPresenterImpl> implements ChatContract.ChatView {

    @BindView(R.id.chat_search_back)
    ImageView chatSearchBack;
    @BindView(R.id.chat_search_edit)
    EditText chatSearchEdit;
    @BindView(R.id.chat_search_del)
    ImageView chatSearchDel;
    @BindView(R.id.chat_search_find_text)
    TextView chatSearchFindText;
    @BindView(R.id.chat_search_find_layout)
    LinearLayout chatSeachFindLayout;
    @BindView(R.id.chat_search_not_find_img)
    LinearLayout chatSeachNotFindImg;
    @BindView(R.id.spinkit)
    SpinKitView spinKit;


    @Override
    protected void initData() {
        setWhiteBar();
        //开启监听
        chatSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier not-found state, so that view stays up only until the
                // user types again.
                chatSeachNotFindImg.setVisibility(View.GONE);
                if (chatSearchEdit.getText().toString().length() != 0) {

                    chatSearchDel.setVisibility(View.VISIBLE);
                    chatSeachFindLayout.setVisibility(View.VISIBLE);
                    // Example: for the query "abc", the text is the prompt, then "：", then "abc".
                    // With a two-character prompt, the first span greys indices 0 and 1, index 2
                    // (the full-width colon) keeps its default colour, and the second span colours
                    // "abc" from index 3 to the end. These fixed offsets fit a prompt of exactly
                    // two characters.
                    String searchResult = getString(R.string.search_tip) + "：" + chatSearchEdit.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(searchResult);
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.grey)), 0,
                            2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.selblue)), 3,
                            searchResult.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    chatSearchFindText.setText(spannableString);
                } else {
                    // Empty text, including the setText("") done by the clear button, hides both
                    // the clear button and the query row.
                    chatSearchDel.setVisibility(View.GONE);
                    chatSeachFindLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a lookup; returning false lets the
                // editor go on with its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ChatSearchActivity.this);
                    presenter.setSearchFriend(chatSearchEdit.getText().toString().trim());

                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChatPresenterImpl();
    }


    @OnClick({R.id.chat_search_back, R.id.chat_search_del, R.id.chat_search_find_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_search_back:
                finish();
                break;
            case R.id.chat_search_del:
                // Clearing the text runs the text watcher, which hides the clear button and the
                // query row.
                chatSearchEdit.setText("");
                break;
            case R.id.chat_search_find_layout:
                KeyboardUtils.hideSoftInput(this);
                // The spinner shown here is hidden again in searchFriendOjb, whether or not the
                // reply parses.
                spinKit.setVisibility(View.VISIBLE);
                presenter.setSearchFriend(chatSearchEdit.getText().toString().trim());
                break;
        }
    }


    @Override
    public void searchFriendOjb(String friendObj) {
        try {
            JSONObject obj = new JSONObject(friendObj);
            // The spinner is hidden once the reply parses as JSON; a parse failure hides it in the
            // catch block.
            spinKit.setVisibility(View.GONE);
            // getString throws JSONException when "code" is absent, so that case reaches the catch
            // block and shows the empty-result view too.
            if (obj.getString("code").equals("200")) {
                // The same string is parsed a second time with Gson into ChatUserInfo, whose data
                // object supplies the six fields copied into the Bundle under their own keys for
                // InfoActivity.
                ChatUserInfo chatUserInfo = GsonUtils.fromJson(friendObj, ChatUserInfo.class);
                Bundle bundle = new Bundle();
                bundle.putString("accid", chatUserInfo.getData().getAccid());
                bundle.putString("nickname", chatUserInfo.getData().getNickname());
                bundle.putString("portrait", chatUserInfo.getData().getPortrait());
                bundle.putString("country", chatUserInfo.getData().getCountry());
                bundle.putString("provinces", chatUserInfo.getData().getProvinces());
                bundle.putString("level", chatUserInfo.getData().getLevel());
                startActivity(InfoActivity.class, bundle);
            } else {
                // Any other code hides the query row and shows the not-found view, which the next
                // edit hides again.
                chatSeachFindLayout.setVisibility(View.GONE);
                chatSeachNotFindImg.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            spinKit.setVisibility(View.GONE);
            chatSeachFindLayout.setVisibility(View.GONE);
            chatSeachNotFindImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_chat_search;
    }
}
