/*
 * Shows another user's profile from Intent extras and offers one button that either opens a
 * one-to-one chat or sends a friend request. initData fills the views, then asks the Tencent IM
 * friendship manager about the user given by the accid extra. The asynchronous result sets the
 * button's visibility and style and stores the result type in type. onViewClicked reads type: 3
 * builds a C2C ChatInfo and opens ChatActivity. Any other value opens an AddPopupWindow whose send
 * button calls addFriend and reports the result code, or the error, as a toast.
 */
package com.obrelia.pool.view.home.frag.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.AddPopupWindow;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.chat_info_portrait)
    ImageView chatInfoPortrait;
    @BindView(R.id.chat_info_nickname)
    TextView chatInfoNickname;
    @BindView(R.id.chat_info_address)
    TextView chatInfoAddress;
    @BindView(R.id.chat_info_level)
    TextView chatInfoLevel;
    @BindView(R.id.chat_info_btn)
    TextView chatInfoBtn;

    /**
     * Result type of the last friend check; it holds 0 until checkFriends succeeds, so a tap
     * before then takes the add-friend path.
     */
    private int type;

    @Override
    protected int bindLayout() {
        return R.layout.activity_info;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.setActivity(this);
        backutil.titleText.setText(getString(R.string.friend_info));

        // Every value comes from Intent extras: nickname, country, level, portrait as the image
        // source for Glide, and accid as the IM user id.
        chatInfoNickname.setText(getIntent().getStringExtra("nickname"));
        chatInfoAddress.setText("地区：" + getIntent().getStringExtra("country"));
        chatInfoLevel.setText(getIntent().getStringExtra("level"));
        // Glide loads the portrait asynchronously and crops it to a circle.
        Glide.with(this)
                .load(getIntent().getStringExtra("portrait"))
                .circleCrop()
                .into(chatInfoPortrait);

        // Checks exactly one user, the accid extra, with the check type value passed as it stands.
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        List<String> users = new ArrayList<>();
        users.add(getIntent().getStringExtra("accid"));
        checkInfo.setUsers(users);
        checkInfo.setCheckType(2);
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                // Errors are only logged as the code followed by the message; the button keeps its
                // layout state and type stays 0.
                LogUtils.e(code + desc);
            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                // The button is made visible only when accid differs from the account stored in
                // the chatInfo preferences, so a user's own profile gets no button. A missing
                // accid extra makes equals throw here.
                if (!getIntent().getStringExtra("accid").equals(SPUtils.getInstance("chatInfo").getString("account"))) {
                    chatInfoBtn.setVisibility(View.VISIBLE);
                }
                // Only type 3 (friends both ways), which onViewClicked opens as a chat, restyles the
                // button with the send text and colour; with several results, the last one's type is
                // the one kept.
                for (int i = 0; i < timCheckFriendResults.size(); i++) {
                    int resultType = timCheckFriendResults.get(i).getResultType();
                    type = resultType;
                    if (resultType == 3) {
                        chatInfoBtn.setBackgroundResource(R.drawable.water_style_0f7cff);
                        chatInfoBtn.setTextColor(ColorUtils.getColor(R.color.chat_0F7CFF));
                        chatInfoBtn.setText(getString(R.string.friend_send));
                    }
                }
            }
        });

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @OnClick(R.id.chat_info_btn)
    public void onViewClicked() {
        if (type == 3) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setId(getIntent().getStringExtra("accid"));
            chatInfo.setChatName(getIntent().getStringExtra("nickname"));
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the slide
            // animation is then applied to this activity's transition.
            Intent intent = new Intent(BaseApplication.instance(), ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.instance().startActivity(intent);
            overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        } else {
            //添加好友控件
            AddPopupWindow popupView = new AddPopupWindow(this);
            // The listeners are wired in onCreated because the popup's views exist only once
            // XPopup has created it.
            new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated() {
                    super.onCreated();
                    EditText editText = popupView.findViewById(R.id.add_pop_edit);
                    popupView.findViewById(R.id.add_pop_send).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap of send builds a new request for accid, with the trimmed
                            // text as its wording.
                            TIMFriendRequest request = new TIMFriendRequest(getIntent().getStringExtra("accid"));
                            request.setAddWording(editText.getText().toString().trim());
                            TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack<TIMFriendResult>() {
                                @Override
                                public void onError(int code, String desc) {
                                    ToastUtils.showShort(desc);
                                }

                                @Override
                                public void onSuccess(TIMFriendResult result) {
                                    // Only 0 and 30539 close this screen after their toast. The
                                    // other listed codes only show a toast, and unlisted codes do
                                    // nothing beyond this log.
                                    LogUtils.e(result.getResultCode());
                                    // Tencent IM friendship result codes
                                    switch (result.getResultCode()) {
                                        case 0:
                                            ToastUtils.showShort("添加成功");
                                            finish();
                                            break;
                                        case 30010:
                                            ToastUtils.showShort("添加失败，您的好友数量已达上限");
                                            break;
                                        case 30014:
                                            ToastUtils.showShort("添加失败，对方好友数已达上限");
                                            break;
                                        case 30525:
                                            ToastUtils.showShort("您已被对方设置了黑名单");
                                            break;
                                        case 30539:
                                            ToastUtils.showShort("发送成功，等待对方审核");
                                            finish();
                                            break;
                                        case 30515:
                                            ToastUtils.showShort("您将对方添加了黑名单，请解除后操作");
                                            break;
                                        case 30516:
                                            ToastUtils.showShort("对方设置禁加好友");
                                            break;
                                    }
                                }
                            });
                            // The popup closes as soon as the request is sent, before addFriend
                            // answers, so the result appears as a toast over this screen.
                            popupView.dismiss();
                        }
                    });
                }
            }).asCustom(popupView).show();
        }
    }
}
