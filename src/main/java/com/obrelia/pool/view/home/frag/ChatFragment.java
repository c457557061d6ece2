/*
 * Hosts two child pages, a conversation list at index 0 and a contact list at index 1, in a
 * ViewPager under a two-button radio header. It keeps the header's checked state, weight and
 * colour in step with the page, whether the user swipes or taps a button. A menu icon opens a
 * popup whose items open the search screen, start a QR scanner, or show a toast. A scan returned
 * through onActivityResult is passed to the presenter as text. searchFriendOjb takes a JSON reply:
 * it opens InfoActivity with the user's details when the code is "200" and otherwise toasts the
 * reply's message.
 */
package com.obrelia.pool.view.home.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.HomeAdapter;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.ChatUserInfo;
import com.obrelia.pool.mvp.chat.ChatContract;
import com.obrelia.pool.mvp.chat.ChatModelImpl;
import com.obrelia.pool.mvp.chat.ChatPresenterImpl;
import com.obrelia.pool.utils.MenuPopupWindow;
import com.obrelia.pool.view.home.frag.chat.ChatSearchActivity;
import com.obrelia.pool.view.home.frag.chat.ContactsFragment;
import com.obrelia.pool.view.home.frag.chat.ConversationFragment;
import com.obrelia.pool.view.home.frag.chat.InfoActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends BaseFragment<ChatModelImpl, ChatPresenterImpl> implements ChatContract.ChatView {


    /**
     * Set by ChatFragment_ViewBinding from the inflated layout and nulled again by its unbind, so
     * these views are only usable between those two calls.
     */
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.im_pager)
    ViewPager pager;
    @BindView(R.id.social_rg)
    RadioGroup socialRg;
    @BindView(R.id.social_rb1)
    RadioButton radioButton1;
    @BindView(R.id.social_rb2)
    RadioButton radioButton2;
    @BindView(R.id.social_menu)
    ImageView menu;

    /**
     * The layout must contain every id that the bound fields and the click handler refer to, since
     * the binding throws on any that is missing.
     */
    @Override
    protected int bindlayout() {
        return R.layout.frag_social;
    }

    @Override
    protected void initData() {

        setFragBar(backView);
        // Insertion order fixes the page indices: position 0 is the conversation page and 1 the
        // contact page, which onPageSelected and onViewClicked both assume.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new ConversationFragment());
        list.add(new ContactsFragment());
        // Uses the child fragment manager so both pages are nested inside this fragment rather
        // than in the host activity.
        HomeAdapter homeAdapter = new HomeAdapter(getChildFragmentManager(), list);
        pager.setAdapter(homeAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Handles swipes: any position other than 0 is treated as the second page, so a
                // third page would also check button 2.
                socialRg.check(position == 0 ? radioButton1.getId() : radioButton2.getId());
                // The selected tab gets bold text in text_user and the other plain text in
                // area_gray; onViewClicked applies the same styling, so a tap and a swipe look
                // alike.
                if (position == 0) {
                    radioButton1.setTypeface(Typeface.DEFAULT_BOLD);
                    radioButton2.setTypeface(Typeface.DEFAULT);
                    radioButton2.setTextColor(ColorUtils.getColor(R.color.area_gray));
                    radioButton1.setTextColor(ColorUtils.getColor(R.color.text_user));

                } else {
                    radioButton2.setTypeface(Typeface.DEFAULT_BOLD);
                    radioButton1.setTypeface(Typeface.DEFAULT);
                    radioButton1.setTextColor(ColorUtils.getColor(R.color.area_gray));
                    radioButton2.setTextColor(ColorUtils.getColor(R.color.text_user));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new ChatPresenterImpl();
    }

    @OnClick({R.id.social_rb1, R.id.social_rb2, R.id.social_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.social_rb1:
                pager.setCurrentItem(0);
                // Styles the tab here as well because ViewPager reports onPageSelected only when
                // the page actually changes, so a tap on the tab already showing would otherwise
                // get no restyle.
                radioButton1.setTypeface(Typeface.DEFAULT_BOLD);
                radioButton1.setTextColor(ColorUtils.getColor(R.color.text_user));
                radioButton2.setTypeface(Typeface.DEFAULT);
                radioButton2.setTextColor(ColorUtils.getColor(R.color.area_gray));
                break;
            case R.id.social_rb2:
                pager.setCurrentItem(1);
                radioButton2.setTypeface(Typeface.DEFAULT_BOLD);
                radioButton2.setTextColor(ColorUtils.getColor(R.color.text_user));
                radioButton1.setTypeface(Typeface.DEFAULT);
                radioButton1.setTextColor(ColorUtils.getColor(R.color.area_gray));

                break;
            case R.id.social_menu:
                // The popup content is built first so the callback below can reach it. Its items
                // are looked up in onCreated, once XPopup has created the content, and each item's
                // action ends by dismissing the popup.
                MenuPopupWindow menuPopupWindow = new MenuPopupWindow(getContext());
                new XPopup.Builder(getContext())
                        .atView(menu)
                        .hasShadowBg(false)
                        .offsetX(50)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated() {
                                super.onCreated();
                                menuPopupWindow.findViewById(R.id.menu_item_add).setOnClickListener(v -> {
                                    startActivity(ChatSearchActivity.class);
                                    menuPopupWindow.dismiss();
                                });
                                menuPopupWindow.findViewById(R.id.menu_item_scan).setOnClickListener(v -> {
                                    // Opens the library scanner with its config under the
                                    // "zxingConfig" extra; the request code 10000 must match the
                                    // check in onActivityResult.
                                    Intent intent = new Intent(getActivity(), CaptureActivity.class);

                                    ZxingConfig config = new ZxingConfig();
                                    config.setPlayBeep(true);//是否播放扫描声音
                                    config.setShake(true);//是否震动
                                    config.setDecodeBarCode(false);//是否扫描条形码
                                    config.setReactColor(R.color.selblue);//设置扫描框四个角的颜色
                                    config.setFullScreenScan(false);//是否全屏扫描
                                    config.setScanLineColor(R.color.color_activity_blue_bg);//设置扫描线的颜色
                                    intent.putExtra("zxingConfig", config);
                                    startActivityForResult(intent, 10000);
                                    menuPopupWindow.dismiss();
                                });
                                menuPopupWindow.findViewById(R.id.menu_item_group).setOnClickListener(v -> {
                                    // This item only shows a short toast and opens nothing.
                                    ToastUtils.showShort("\u6682\u672a\u5f00\u653e");
                                    menuPopupWindow.dismiss();
                                });
                            }
                        })
                        .asCustom(menuPopupWindow)
                        .show();
                break;
        }
    }

    //接收扫码页面返回的扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on request 10000 with RESULT_OK and a non-null intent, so a cancelled scan is
        // ignored. The text from the "codedContent" extra goes to the presenter unchanged, even if
        // that extra is absent and the text is null.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtils.e(content);
                presenter.setSearchFriend(content);

            }
        }
    }

    /**
     * Receives the search reply as a JSON string. A JSONException from malformed text or a missing
     * "code" or "msg" is caught and only printed, so the user sees nothing in that case.
     */
    @Override
    public void searchFriendOjb(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // Compares as text; getString turns a numeric 200 into "200", so either form matches.
            if (jsonObject.getString("code").equals("200")) {
                // The same string is parsed again with Gson to reach the nested data object, whose
                // six fields are copied into the bundle under the keys used here for InfoActivity.
                ChatUserInfo chatUserInfo = GsonUtils.fromJson(obj, ChatUserInfo.class);
                Bundle bundle = new Bundle();
                bundle.putString("accid",chatUserInfo.getData().getAccid());
                bundle.putString("nickname",chatUserInfo.getData().getNickname());
                bundle.putString("portrait",chatUserInfo.getData().getPortrait());
                bundle.putString("country",chatUserInfo.getData().getCountry());
                bundle.putString("provinces",chatUserInfo.getData().getProvinces());
                bundle.putString("level",chatUserInfo.getData().getLevel());
                startActivity(InfoActivity.class,bundle);
            } else {
                // Any other code logs the server's msg field and shows it as a toast.
                LogUtils.e(jsonObject.getString("msg"));
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
