/*
 * Shows the user's profile and asset total, routes taps to the account screens, and runs the
 * in-app update check and download. initData asks the presenter for the profile and the version,
 * and the presenter answers through userMsg, getVersion and getStateMsg. The profile answer is
 * cached in the "user" preferences, which the tap handlers later read for URLs and states. A newer
 * version code leads to setUp's popup, whose button starts download on a worker thread. That
 * thread reports through mUpdateProgressHandler, which checks the APK's signature before
 * installing it.
 */
package com.obrelia.pool.view.home.frag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.AuthVerifyBean;
import com.obrelia.pool.entity.UserEntity;
import com.obrelia.pool.entity.VersionBean;
import com.obrelia.pool.mvp.user.UserContract;
import com.obrelia.pool.mvp.user.UserModelImpl;
import com.obrelia.pool.mvp.user.UserPresenterImpl;
import com.obrelia.pool.utils.BasePopupWindow;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.user.assets.AssetsActivity;
import com.obrelia.pool.view.home.frag.user.assets.DeRecordActivity;
import com.obrelia.pool.view.home.frag.user.assets.RecordActivity;
import com.obrelia.pool.view.home.frag.user.assets.TypeActivity;
import com.obrelia.pool.view.home.frag.user.information.InformationActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliPayActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliResultActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliVerifyActivity;
import com.obrelia.pool.view.home.frag.user.setting.SettingActivity;
import com.just.agentweb.AgentWebConfig;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the user tab, acting as the view that UserPresenterImpl calls back with raw JSON
 * strings.
 */
public class UserFragment extends BaseFragment<UserModelImpl, UserPresenterImpl> implements UserContract.UserView {

    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.user_pic)
    ImageView userPic;
    @BindView(R.id.wallet_number)
    TextView walletNumber;
    @BindView(R.id.user_smart)
    SmartRefreshLayout userSmart;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.version_dh)
    TextView versionDh;
    @BindView(R.id.user_eyes)
    ImageView userEyes;
    /**
     * The "user" preferences, assigned in initData and set to null in onDestroyView, so the tap
     * handlers and userMsg rely on being called between those two points.
     */
    private SPUtils user;
    /**
     * One Bundle shared by the taps; keys put by an earlier tap, such as share or type, stay in it
     * until the bind-exchange tap replaces it with a new one.
     */
    private Bundle bundle;
    //版本更新
    private int progress;
    /**
     * Read by setUp just before it decides whether to show the popup; it is true only during a
     * version_dh tap.
     */
    private boolean isClick;
    private BasePopupView show;
    private BasePopupWindow basePopupWindow;
    /**
     * Download folder, the external storage root plus "pool"; the handler's install step builds
     * the same path with "99pool.apk".
     */
    private String mSavePath;
    /**
     * Checked on each pass of the download loop; when true, the loop ends without sending message
     * 2 to the handler.
     */
    private boolean mIsCancel = false;
    /**
     * Edition from the last version answer, compared with the "versionEdition" saved in the
     * "update" preferences.
     */
    private int versionEdition;
    /**
     * Taken from the popup in setUp's onCreated; message 1 sets its progress, so it must be set
     * before a download starts.
     */
    private ProgressBar versionBar;
    private String versionChange;
    private String versionApk;
    private int versionType;
    /**
     * Loading popup opened by the identity tap and dismissed in getStateMsg.
     */
    private BasePopupView loadingPopup;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment, which lets the download thread report to the views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mUpdateProgressHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The download thread sends 1 after each read, 2 at end of stream and 3 when an
            // exception is caught.
            switch (msg.what) {
                //正在下载
                case 1:
                    versionBar.setProgress(progress);
                    break;
                //下载完毕
                case 2:
                    // Same file that download writes: mSavePath plus "99pool.apk".
                    String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pool/99pool.apk";
                    // A file whose package name or signatures differ from the installed app's is
                    // removed and never handed to the installer.
                    if (!isSignedAsInstalledApp(apkPath)) {
                        new File(apkPath).delete();
                        break;
                    }
                    // The caches are cleared before installing only when the server's edition
                    // differs from the one saved under "update". This is the same cleanup the
                    // edition-only popup does in getVersion, and the edition is saved as there.
                    if (versionEdition != SPUtils.getInstance("update").getInt("versionEdition")) {
                        SPUtils.getInstance("update").put("versionEdition", versionEdition);
                        CleanUtils.cleanInternalCache();
                        CleanUtils.cleanExternalCache();
                        AgentWebConfig.clearDiskCache(AbsPlatform.getApplicationContext());
                    }
                    // Runs whether or not the caches were cleared just above.
                    AppUtils.installApp(apkPath);
                    break;
                //下载失败
                case 3:
                    ToastUtils.showShort(R.string.net_error);
                    // versionY was hidden when the download started, so showing it again lets the
                    // user retry.
                    basePopupWindow.versionY.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * If show holds a popup, it is dismissed and cleared when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (show != null) {
            show.dismiss();
            show = null;
        }
    }

    @Override
    protected int bindlayout() {
        return R.layout.frag_user;
    }

    @Override
    protected void initData() {
        // Assigned here, so any handler that reads user depends on initData having run.
        user = SPUtils.getInstance("user");
        versionName.setText("VER" + AppUtils.getAppVersionName());
        //初始化bundle
        bundle = new Bundle();
        // The "language" preference goes with each profile and version request.
        presenter.userMessage(SPUtils.getInstance("language").getString("language"));
        //检测版本
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The version request runs on a new thread, apart from the profile request above.
                presenter.setVersion(SPUtils.getInstance("language").getString("language"));
            }
        }).start();
        // Only pull-to-refresh is used, and it asks the presenter for the profile again.
        userSmart.setEnableLoadMore(false);
        userSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.userMessage(SPUtils.getInstance("language").getString("language"));
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new UserPresenterImpl();
    }

    /**
     * Most targets open a WebActivity with a URL that userMsg saved under "user", so before the
     * first profile answer those keys may be empty.
     */
    @OnClick({R.id.user_info_rela, R.id.version_dh, R.id.user_setting_rela, R.id.user_idcard_rela, R.id.user_ex_rela, R.id.user_tab_one, R.id.user_tab_four, R.id.user_bindex_rela, R.id.user_share_rela, R.id.user_details, R.id.user_tab_five, R.id.user_tab_three, R.id.user_tab_two, R.id.user_level_rela, R.id.user_pic, R.id.wallet_number, R.id.user_eyes, R.id.user_ecode,R.id.user_super_rela})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //版本更新
            case R.id.version_dh:
                // A tap shows the update popup, also for type 1, which the check keeps quiet.
                isClick = true;
                // setUp runs at once and reads isClick before returning, so resetting it right
                // after affects only later checks.
                setUp(versionChange, versionApk, versionType);
                isClick = false;
                break;
            //用户设置
            case R.id.user_setting_rela:
                startActivity(SettingActivity.class);
                break;
            //用户信息
            case R.id.user_pic:
            case R.id.user_info_rela:
                startActivity(InformationActivity.class);
                break;
            //用户详情
            case R.id.user_details:
            case R.id.wallet_number:
                startActivity(AssetsActivity.class);
                break;
            //充值
            case R.id.user_tab_one:
                // A rechargeState of 0 opens the web deposit page from rechargeUrl; any other
                // value opens TypeActivity with type 1. Withdrawal below does the same with
                // cashState and type 2.
                if (user.getInt("rechargeState") == 0) {
                    bundle.putString("url", user.getString("rechargeUrl"));
                    bundle.putString("title", getString(R.string.user_deposit));
                    startActivity(WebActivity.class, bundle);
                } else {
                    bundle.putInt("type", 1);
                    startActivity(TypeActivity.class,bundle);
                }
                break;
            //提现
            case R.id.user_tab_two:
                if (user.getInt("cashState") == 0) {
                    bundle.putString("url", SPUtils.getInstance("user").getString("cashUrl"));
                    bundle.putString("title", getResources().getString(R.string.user_withdraw));
                    startActivity(WebActivity.class, bundle);
                } else {
                    bundle.putInt("type", 2);
                    startActivity(TypeActivity.class,bundle);
                }
                break;
            //充值记录
            case R.id.user_tab_four:
                // record 0 tells RecordActivity which list to show.
                bundle.putInt("record", 0);
                startActivity(RecordActivity.class, bundle);
                break;
            //提现记录
            case R.id.user_tab_three:
                startActivity(DeRecordActivity.class);
                break;
            //点乘计算器
            case R.id.user_tab_five:
                bundle.putString("url", user.getString("doubleThrowUrl"));
                bundle.putString("title", getResources().getString(R.string.user_calculation));
                startActivity(WebActivity.class, bundle);
                break;
            //邀请好友
            case R.id.user_share_rela:
                bundle.putString("url", user.getString("invitationUrl"));
                bundle.putString("title", getResources().getString(R.string.user_share));
                // share true is added only here, but it stays in the shared bundle for any later
                // web page opened through it.
                bundle.putBoolean("share", true);
                startActivity(WebActivity.class, bundle);
                break;
            //融资融币
            case R.id.user_super_rela:
                bundle.putString("url", user.getString("superCity"));
                bundle.putString("title", getResources().getString(R.string.user_tutorials));
                startActivity(WebActivity.class, bundle);
                break;
            //绑定交易所
            case R.id.user_bindex_rela:
                // A fresh Bundle clears keys left by earlier taps, and bundle now refers to it for
                // the taps that follow.
                bundle = new Bundle();
                bundle.putString("url", SPUtils.getInstance("user").getString("bindUrl"));
                bundle.putString("title", getResources().getString(R.string.infor_bind));
                startActivity(WebActivity.class, bundle);
                break;
            //等级政策
            case R.id.user_level_rela:
                bundle.putString("url", user.getString("lvUrl"));
                bundle.putString("title", getResources().getString(R.string.user_policy));
                startActivity(WebActivity.class, bundle);
                break;
            //推荐码
            case R.id.user_ecode:
                bundle.putString("url", SPUtils.getInstance("user").getString("qrCode"));
                bundle.putString("title", getString(R.string.user_ecord));
                startActivity(WebActivity.class, bundle);
                break;
            //身份验证
            case R.id.user_idcard_rela:
                //获取验证状态
                presenter.getAuthState();
                // The loading popup is opened after the request is made; getStateMsg dismisses it
                // and would fail if this had not run.
                loadingPopup = new XPopup.Builder(getContext()).asLoading().show();
                break;
            //EX客户端
            case R.id.user_ex_rela:
                // Hands downloadUrl to any app that handles ACTION_VIEW, most often a browser.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(SPUtils.getInstance("user").getString("downloadUrl")));
                startActivity(intent);
                break;
            //眼睛
            case R.id.user_eyes:
                // isCheck true means the amount is hidden. For example, with isCheck false a tap
                // saves true and shows "******"; the next tap saves false and shows "≈" with the
                // cached assetsCNY.
                if (user.getBoolean("isCheck")) {
                    user.put("isCheck", false);
                    walletNumber.setText("≈" + user.getString("assetsCNY"));
                    userEyes.setImageResource(R.mipmap.user_eyes_y);
                } else {
                    user.put("isCheck", true);
                    walletNumber.setText("******");
                    userEyes.setImageResource(R.mipmap.user_eyes_n);
                }
                break;
        }
    }

    @Override
    public void userMsg(String message) {
        // Parses the profile answer. A code of 200 updates the views and the cache, 301 logs the
        // user out, and any other code shows the server's msg.
        try {
            JSONObject jsonObject = new JSONObject(message);
            String code = jsonObject.getString("code");
            // The refresh is stopped before branching, so the spinner ends whatever code comes
            // back.
            userSmart.finishRefresh();
            if (code.equals("200")) {
                UserEntity userEntity = new Gson().fromJson(message, UserEntity.class);
                // An empty portrait skips the Glide load, so userPic keeps whatever image it
                // already had.
                if (!userEntity.getData().getUserInfo().getPortrait().isEmpty()) {
                    Glide.with(this).load(userEntity.getData().getUserInfo().getPortrait()).circleCrop().into(userPic);
                }
                userName.setText(userEntity.getData().getUserInfo().getNickname());
                userLevel.setText(userEntity.getData().getUserInfo().getLevelName());
                // Keeps the masked or unmasked state that the eye tap chose.
                if (!user.getBoolean("isCheck")) {
                    walletNumber.setText("≈" + userEntity.getData().getAssets().getAssetsCNY());
                } else {
                    walletNumber.setText("******");
                }
                // These keys are what the tap handlers read later, including the recharge and cash
                // states and all the web page URLs.
                user.put("nickname", userEntity.getData().getUserInfo().getNickname());
                user.put("portrait", userEntity.getData().getUserInfo().getPortrait());
                user.put("level", userEntity.getData().getUserInfo().getLevel());
                user.put("levelName", userEntity.getData().getUserInfo().getLevelName());
                user.put("assets", userEntity.getData().getAssets().getAssets());
                user.put("assetsCNY", userEntity.getData().getAssets().getAssetsCNY());
                user.put("gender", userEntity.getData().getUserInfo().getGender());
                user.put("phone", userEntity.getData().getUserInfo().isPhone());
                user.put("email", userEntity.getData().getUserInfo().isEmail());
                user.put("tradingState", userEntity.getData().getUserInfo().isTradingState());
                user.put("phoneValue", userEntity.getData().getUserInfo().getPhoneValue());
                user.put("emailValue", userEntity.getData().getUserInfo().getEmailValue());
                user.put("udid", userEntity.getData().getUserInfo().getUdid());
                user.put("tradingAccount", userEntity.getData().getUserInfo().getTradingAccount());
                user.put("bindUrl", userEntity.getData().getUserInfo().getBindUrl());
                user.put("authState", userEntity.getData().getUserInfo().getAuthState());
                user.put("invitationUrl", userEntity.getData().getUrlConfig().getInvitationUrl());
                user.put("noviceUrl", userEntity.getData().getUrlConfig().getNoviceUrl());
                user.put("doubleThrowUrl", userEntity.getData().getUrlConfig().getDoubleThrowUrl());
                user.put("lvUrl", userEntity.getData().getUrlConfig().getLvUrl());
                user.put("downloadUrl", userEntity.getData().getUrlConfig().getDownloadUrl());
                user.put("qrCode", userEntity.getData().getUrlConfig().getQrCode());
                //充值
                user.put("rechargeState", userEntity.getData().getfState().getRechargeState());
                user.put("rechargeTips", userEntity.getData().getfState().getRechargeTips());
                user.put("rechargeUrl", userEntity.getData().getfState().getRechargeUrl());
                //提现
                user.put("cashState", userEntity.getData().getfState().getCashState());
                user.put("cashTips", userEntity.getData().getfState().getCashTips());
                user.put("cashUrl", userEntity.getData().getfState().getCashUrl());
                //融资城
                user.put("superCity", userEntity.getData().getUrlConfig().getSuperCity());
                //交易所
                user.put("exchangeUrl", userEntity.getData().getUrlConfig().getExchangeUrl());
                //极光推送
                JPushInterface.setAlias(getContext(), 1, userEntity.getData().getUserInfo().getUdid());
            } else if (code.equals("301")) {
                // On 301 the cached profile and the login flag are cleared before MainActivity and
                // the host activity are finished.
                SPUtils user = SPUtils.getInstance("user");
                user.clear();
                //将登陆状态改为false
                SPUtils.getInstance("loginstate").put("login", false);
                BaseActivity.logout(getActivity(), false);
                ActivityUtils.finishActivity(MainActivity.class);
                CleanUtils.cleanInternalCache();
                getActivity().finish();
            } else {
                // The msg field must exist; if it is missing, the JSONException is caught below
                // and nothing is shown.
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVersion(String message) {
        try {
            // Any exception, including one from parsing or from a missing field, is caught below,
            // and no popup appears.
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.getString("code").equals("200")) {
                VersionBean versionBean = GsonUtils.fromJson(message, VersionBean.class);
                //后台的版本号
                int versionCode = versionBean.getData().getVersionCode();
                //当前的版本号
                int appVersionCode = AppUtils.getAppVersionCode();
                // The four fields are kept so that a later version_dh tap can call setUp with the
                // same data.
                versionEdition = versionBean.getData().getVersionEdition();
                versionChange = versionBean.getData().getVersionChange();
                versionApk = versionBean.getData().getVersionApk();
                versionType = versionBean.getData().getVersionType();
                // For example, an installed code of 12 against a server code of 13 shows the
                // update button and calls setUp; with equal codes only the edition check below
                // applies.
                if (appVersionCode < versionCode) {
                    versionDh.setVisibility(View.VISIBLE);
                    //版本升级
                    setUp(versionChange, versionApk, versionType);
                } else {
                    // A missing saved edition reads as 0, so a server edition of 5 against nothing
                    // saved brings up the cache-clearing popup.
                    if (versionEdition != SPUtils.getInstance("update").getInt("versionEdition", 0)) {
                        basePopupWindow = new BasePopupWindow(getActivity());
                        basePopupWindow.setVerChange(versionChange);
                        // This popup has no download; its button saves the edition, clears the
                        // internal, external and web disk caches, and relaunches the app.
                        BasePopupView popupView = new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).hasStatusBarShadow(true).setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated() {
                                super.onCreated();
                                // Type 3 hides versionN, leaving versionY as the only button.
                                if (versionType == 3) {
                                    basePopupWindow.versionN.setVisibility(View.GONE);
                                }
                                basePopupWindow.versionY.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.getInstance("update").put("versionEdition", versionEdition);
                                        CleanUtils.cleanInternalCache();
                                        CleanUtils.cleanExternalCache();
                                        AgentWebConfig.clearDiskCache(AbsPlatform.getApplicationContext());
                                        AppUtils.relaunchApp();
                                    }
                                });
                            }

                            @Override
                            public boolean onBackPressed() {
                                // Returning true takes the back press, so the back key does not
                                // close the popup.
                                return true;
                            }
                        }).asCustom(basePopupWindow);
                        // Type 1 editions are kept quiet, and unlike setUp this popup has no tap
                        // that can force it to show.
                        if (versionType != 1) {
                            popupView.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the identity-state answer. A code of 200 routes by state, 400 shows msg, and any
     * other code only closes the loading popup.
     */
    @Override
    public void getStateMsg(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // Dismissed before the code is read, so the loading popup closes on success and on
            // error codes; a JSONException from the constructor skips this.
            loadingPopup.dismiss();
            if (jsonObject.getString("code").equals("200")) {
                AuthVerifyBean authVerifyBean = GsonUtils.fromJson(message, AuthVerifyBean.class);
                int state = authVerifyBean.getData().getState();
                // State 0 opens AliVerifyActivity, 1 opens AliPayActivity and 2 opens
                // AliResultActivity; any other state opens nothing.
                switch (state) {
                    //未实名
                    case 0:
                        startActivity(AliVerifyActivity.class);
                        break;
                    //待认证
                    case 1:
                        startActivity(AliPayActivity.class);
                        break;

                    case 2:
                        startActivity(AliResultActivity.class);
                        break;
                }
            } else if (jsonObject.getString("code").equals("400")) {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the download popup each time it is called and replaces basePopupWindow, which the
     * handler's failure case later uses.
     */
    private void setUp(String versionChange, String versionApk, int versionType) {
        basePopupWindow = new BasePopupWindow(getActivity());
        basePopupWindow.setVerChange(versionChange);
        // dismissOnTouchOutside(false) together with the back-press override below keeps the popup
        // open until its buttons act.
        BasePopupView popupView = new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).hasStatusBarShadow(true).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated() {
                super.onCreated();
                if (versionType == 3) {
                    basePopupWindow.versionN.setVisibility(View.GONE);
                }
                // versionBar only exists once the popup has been created, which is why it is
                // captured here and not in setUp's body.
                versionBar = basePopupWindow.versionBar;
                basePopupWindow.versionY.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //检查权限
                        if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // With permission already granted, the popup switches to its progress
                            // view before the download thread starts.
                            versionBar.setVisibility(View.VISIBLE);
                            basePopupWindow.versionTitle.setText("正在下载");
                            basePopupWindow.versionScroll.setVisibility(View.GONE);
                            basePopupWindow.versionY.setVisibility(View.GONE);
                            download(versionApk);
                        } else {
                            // Without the permission, the same download and view switch run only
                            // after the user grants it.
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        download(versionApk);
                                        versionBar.setVisibility(View.VISIBLE);
                                        basePopupWindow.versionTitle.setText("正在下载");
                                        basePopupWindow.versionScroll.setVisibility(View.GONE);
                                        basePopupWindow.versionY.setVisibility(View.GONE);
                                    } else {
                                        // A denial only shows a toast, and the popup stays as it
                                        // was.
                                        ToastUtils.showShort(R.string.write_permission);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public boolean onBackPressed() {
                return true;
            }
        }).asCustom(basePopupWindow);
        // For example, a type 1 result from the version check stays hidden, while a version_dh tap
        // shows it because isClick is true.
        if (versionType != 1 || isClick) {
            popupView.show();
        }
    }

    /**
     * Returns true only when the archive can be parsed, has at least one signature, has the
     * installed app's package name, and its signature array equals the installed one element by
     * element.
     */
    private boolean isSignedAsInstalledApp(String apkPath) {
        try {
            Context context = AbsPlatform.getApplicationContext();
            PackageManager pm = context.getPackageManager();
            // getPackageArchiveInfo reads the file without installing it and returns null if it
            // cannot be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // The package-name check comes before any signature lookup, so an APK for another app
            // is rejected without comparing signatures.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Any exception, such as a missing package, results in false, so the handler deletes
            // the file.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Streams url into the fixed APK file on a new thread and reports through
     * mUpdateProgressHandler; if external storage is not mounted, it does nothing and sends no
     * message.
     */
    private void download(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // 判断SD卡是否已挂载
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 获得存储卡的路径
                        String sdpath = Environment.getExternalStorageDirectory() + "/";
                        // mkdir makes only the last folder level, which is enough because the
                        // storage root already exists.
                        mSavePath = sdpath + "pool";
                        File file = new File(mSavePath);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The default HttpURLConnection method is GET, and connect() opens the
                        // request before the stream is read.
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.connect();
                        is = conn.getInputStream();
                        // The content length is the divisor for the percentage below.
                        int length = conn.getContentLength();
                        File f = new File(mSavePath, "99pool.apk");
                        fos = new FileOutputStream(f);
                        int count = 0;
                        // The file is written in 1024-byte chunks, and each chunk also sends a
                        // progress message.
                        byte[] buf = new byte[1024];
                        // Only mIsCancel stops the loop early. On a normal run, end of stream
                        // breaks it. If a read throws, the catch below closes both streams.
                        while (!mIsCancel) {
                            int numRead = is.read(buf);
                            count += numRead;
                            // For example, with a length of 2,048,000 and 1,024,000 bytes read so
                            // far, progress is 50.
                            progress = (int) (((float) count / length) * 100);
                            mUpdateProgressHandler.sendEmptyMessage(1);
                            // read returns -1 at end of stream, which sends the install message
                            // and leaves the loop before anything else is written.
                            if (numRead < 0) {
                                //下载完毕
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, numRead);
                        }
                        // Closing here after the loop covers the normal end; the catch path closes
                        // the streams on its own.
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Both streams are closed before the failure message, so the retry started by
                    // versionY can reopen the same file.
                    CloseUtils.closeIOQuietly(fos, is);
                    mUpdateProgressHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Clears the preference reference together with the view; after this, the tap handlers and
     * userMsg cannot use user until initData runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (user != null) {
            user = null;
        }
    }
}
