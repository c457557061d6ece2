/*
 * Drives the login screen, starting with a captcha check that runs only when both fields are
 * non-empty. Its success callback packs language, account, password, device id and the captcha
 * token into JSON, Base64-encodes it and hands it to the presenter. The presenter's replies come
 * back through showMsg, which stores the token and page URLs and asks for chat credentials. They
 * then reach showAccId, which signs in to the Tencent IM SDK and opens MainActivity. Separately,
 * initData starts a version check whose reply may open an update popup. Accepting the update
 * downloads the APK on a worker thread, which reports progress, completion or failure to a
 * main-thread Handler.
 */
package com.obrelia.pool.view.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.LoginEntity;
import com.obrelia.pool.entity.VersionBean;
import com.obrelia.pool.mvp.login.LoginContract;
import com.obrelia.pool.mvp.login.LoginModelImpl;
import com.obrelia.pool.mvp.login.LoginPresenterImpl;
import com.obrelia.pool.utils.BasePopupWindow;
import com.obrelia.pool.utils.CaptchaUtils;
import com.obrelia.pool.view.home.MainActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseLoginActivity<LoginModelImpl, LoginContract.LoginPresenter> implements LoginContract.LoginView {


    /**
     * Holds the request fields built on each captcha success. onDestroy drops it.
     */
    private HashMap<String, String> hashMap;
    /**
     * The loading popup shown while a login is in flight. Each error branch in showMsg and
     * showAccId dismisses it, and on success the activity finishes instead.
     */
    private BasePopupView show;
    /**
     * 上次按返回键的时间，用于两次返回退出
     */
    private long firstTime = 0;
    @BindView(R.id.viewOne)
    View view1;
    @BindView(R.id.viewTwo)
    View view2;
    @BindView(R.id.login_email)
    EditText loginEmail;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    /**
     * Holds the change text and download URL from the last version reply. versionType picks how
     * the update popup behaves.
     */
    private String versionChange, versionApk;
    private ProgressBar versionBar;
    private String mSavePath;
    /**
     * Written by the download thread and read on the main thread when message 1 arrives.
     */
    private int progress;
    /**
     * The download loop keeps reading only while this stays false.
     */
    private boolean mIsCancel = false;
    private int versionType;
    private BasePopupWindow basePopupWindow;

    private Captcha captcha;
    private CaptchaListener captchaListener;

    @Override
    protected void onResume() {
        super.onResume();
        // A new Captcha is built on every resume, using the listener that initData assigns.
        captcha = CaptchaUtils.init(this, captchaListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hashMap != null) {
            hashMap = null;
        }
        captcha.destroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    versionBar.setProgress(progress);
                    break;
                case 2:
                    // This path must match where download writes: the files dir, then "pool", then
                    // "99pool.apk".
                    AppUtils.installApp(getFilesDir().getAbsolutePath()
                            + "/pool/99pool.apk");
                    AppUtils.exitApp();
                    break;
                case 3:
                    ToastUtils.showShort(R.string.net_error);
                    basePopupWindow.versionY.setVisibility(View.VISIBLE);
                    break;
            }

        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void initData() {
        setBar();

        captchaListener = new CaptchaListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onValidate(String result, String validate, String message) {
                // Values are read and trimmed at validation time, so the request carries what was
                // on screen when the captcha passed, not when the button was pressed.
                hashMap = new HashMap<>();
                hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
                hashMap.put("account", loginEmail.getText().toString().trim());
                hashMap.put("password", loginPwd.getText().toString().trim());
                hashMap.put("deviceId", BaseApplication.android_id);
                hashMap.put("validate", validate);

                // The popup ignores outside touches, so it stays until a reply branch dismisses
                // it.
                show = new XPopup.Builder(LoginActivity.this).dismissOnTouchOutside(false).asLoading(getResources().getString(R.string.loading)).show();
                // The map becomes a JSON object string. Its bytes in the platform's default
                // charset are Base64-encoded, and presenter.login receives only that string.
                String encode = EncodeUtils.base64Encode2String(new JSONObject(hashMap).toString().getBytes());
                presenter.login(encode);

            }

            @Override
            public void onError(int code, String msg) {
                Log.e("Captcha", "验证出错，错误码:" + code + " 错误信息:" + msg);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onCancel() {
            }
        };


        // Each field's underline view turns selblue while the field has focus and returns to
        // view_color when focus leaves.
        loginEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view1.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });

        loginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.selblue));
                } else {
                    view2.setBackgroundColor(ColorUtils.getColor(R.color.view_color));
                }
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The model wraps the language in {"lang"} and Base64 itself.
                presenter.setVersion(SPUtils.getInstance("language").getString("language"));
            }
        }).start();
    }

    @Override
    public BasePresenter initPresenter() {
        return new LoginPresenterImpl();
    }

    @OnClick({R.id.login_reset_pwd, R.id.login_bt, R.id.login_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_reset_pwd://忘记密码
                startActivity(ResetActivity.class);
                break;
            case R.id.login_bt://登录
                // Both checks run before the captcha, so an empty field never triggers validation.
                // The login request itself is sent from onValidate, not from here.
                if (loginEmail.getText().toString().trim().isEmpty()) {
                    ToastUtils.showLong(R.string.login_phone);
                    return;
                }
                if (loginPwd.getText().toString().trim().isEmpty()) {
                    ToastUtils.showLong(R.string.login_pwd);
                    return;
                }
                // Validation result arrives asynchronously in captchaListener, which sends the
                // actual login request.
                captcha.validate();
                break;
            case R.id.login_regist://注册
                startActivity(RegistActivity.class);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fills both fields from the "user" and "pwd" extras of an intent delivered to this
        // existing instance. A missing extra gives null, which leaves the field empty.
        String user = intent.getStringExtra("user");
        String pwd = intent.getStringExtra("pwd");
        loginEmail.setText(user);
        loginPwd.setText(pwd);
    }

    @Override
    public void showMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("msg");
            // The code is compared as a string. getString also turns a numeric 200 into "200".
            if (code.equals("200")) {
                // The reply is parsed again with Gson. The token and four URLs go into the "user"
                // preferences before the chat credential request, which is sent with the same
                // token.
                LoginEntity loginEntity = new Gson().fromJson(msg, LoginEntity.class);
                SPUtils spUtils = SPUtils.getInstance("user");
                spUtils.put("token", loginEntity.getData().getToken());
                spUtils.put("homeUrl", loginEntity.getData().getHomeUrl());
                spUtils.put("taskUrl", loginEntity.getData().getTaskUrl());
                spUtils.put("wealthUrl", loginEntity.getData().getWealthUrl());
                spUtils.put("homeDevUrl", loginEntity.getData().getHomeDevUrl());
                presenter.getAccIdAndToken(loginEntity.getData().getToken());
            } else {
                show.dismiss();
                // For this one fixed message, the popup is closed and no toast is shown.
                if (message.equals("validate\u6821\u9a8c\u5931\u8d25")) {
                    return;
                }
                ToastUtils.showShort(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            show.dismiss();
            ToastUtils.showShort(R.string.net_error);
        }
    }

    @Override
    public void showAccId(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // On "200", data.accid and data.token are used for the IM login. The chatInfo and
            // loginstate flags are written only in onSuccess, so a failed IM login writes neither
            // and just closes the popup.
            if (jsonObject.getString("code").equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                String accid = data.getString("accid");
                String token = data.getString("token");
                TIMManager.getInstance().login(accid, token, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        show.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        SPUtils.getInstance("chatInfo").put("account", accid);
                        SPUtils.getInstance("chatInfo").put("auto_login", true);
                        SPUtils.getInstance("loginstate").put("login", true);
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
            } else {
                show.dismiss();
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            show.dismiss();
            ToastUtils.showShort(R.string.net_error);
        }
    }

    @Override
    public void getVersion(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Non-200 replies and parse errors are ignored without any message to the user.
            if (jsonObject.getString("code").equals("200")) {
                VersionBean versionBean = GsonUtils.fromJson(msg, VersionBean.class);
                int versionCode = versionBean.getData().getVersionCode();
                int appVersionCode = AppUtils.getAppVersionCode();
                versionChange = versionBean.getData().getVersionChange();
                versionApk = versionBean.getData().getVersionApk();
                versionType = versionBean.getData().getVersionType();
                // The popup is offered only for a strictly newer build. For example, a server code
                // of 12 against an installed 11 opens it, while 11 against 11 does not.
                if (versionCode > appVersionCode) {
                    setUp(versionChange, versionApk, versionType, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // For example, a first press sets firstTime and only toasts. A second press 1500 ms later
        // finishes the activity, but one 2500 ms later toasts again and restarts the window.
        if (secondTime - firstTime > 2000) {
            //如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.showShort(R.string.back_again);
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            finish();
        }
    }

    private void setUp(String verChange, final String versionApk, final int versionType, boolean flag) {
        // 创建版本更新弹窗，versionType为1时不显示
        basePopupWindow = new BasePopupWindow(this);
        basePopupWindow.setVerChange(verChange);

        BasePopupView popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .hasStatusBarShadow(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        // Type 3 hides versionN. Together with the blocked back key and disabled
                        // outside-touch dismissal, this leaves versionY as the popup's remaining
                        // button here.
                        if (versionType == 3) {
                            basePopupWindow.versionN.setVisibility(View.GONE);
                        }
                        versionBar = basePopupWindow.versionBar;
                        basePopupWindow.versionY.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With permission already granted, the popup switches to its
                                // progress view before the download starts. Otherwise the download
                                // starts only when the request is granted, and a refusal just
                                // toasts and leaves the popup as it was.
                                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    versionBar.setVisibility(View.VISIBLE);
                                    basePopupWindow.versionTitle.setText("正在下载");
                                    basePopupWindow.versionScroll.setVisibility(View.GONE);
                                    basePopupWindow.versionY.setVisibility(View.GONE);
                                    download(versionApk);
                                } else {
                                    RxPermissions rxPermissions = new RxPermissions(LoginActivity.this);
                                    rxPermissions
                                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .subscribe(new Consumer<Permission>() {
                                                @Override
                                                public void accept(Permission permission) throws Exception {
                                                    if (permission.granted) {
                                                        download(versionApk);
                                                        versionBar.setVisibility(View.VISIBLE);
                                                        basePopupWindow.versionTitle.setText("正在下载");
                                                        basePopupWindow.versionScroll.setVisibility(View.GONE);
                                                        basePopupWindow.versionY.setVisibility(View.GONE);
                                                    } else {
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
                })
                .asCustom(basePopupWindow);
        // For type 1 the popup is built but never shown.
        if (versionType == 1) {
            return;
        } else {
            popupView.show();
        }
    }

    private void download(String versionApk) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    // When the storage state is anything but mounted, the thread ends without
                    // sending any message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String sdPath = getFilesDir() + "/";
                        mSavePath = sdPath + "pool";
                        File dir = new File(mSavePath);
                        // mkdir creates only the last path level, which is enough because the
                        // files directory already exists.
                        if (!dir.exists()) {   //判断文件目录是否存在
                            dir.mkdir();
                        }
                        URL url = new URL(versionApk);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        inputStream = conn.getInputStream();
                        int length = conn.getContentLength();
                        File file = new File(mSavePath, "99pool.apk");
                        fos = new FileOutputStream(file);
                        // Before Android 7 the installer reads the file by its path.
                        dir.setExecutable(true, false);
                        file.setReadable(true, false);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        int len;
                        // Each read adds its byte count, and Math.max keeps the final -1 from
                        // lowering the total. progress is count times 100 over length, so 512000
                        // of 2048000 bytes gives 25. Message 1 goes out after every read. On -1,
                        // message 2 is sent and the loop breaks before any write.
                        while (!mIsCancel) {
                            len = inputStream.read(buf);
                            count += Math.max(len, 0);   //收到的总数据长度
                            progress = (int) ((float) count / length * 100);
                            mUpdateProgressHandler.sendEmptyMessage(1);  //更新进度条
                            if (len < 0) { //数据已经下载完毕
                                mUpdateProgressHandler.sendEmptyMessage(2);  //安装新版本
                                break; //退出循环
                            }
                            fos.write(buf, 0, len);  //下载得到的文件
                        }
                        fos.close();  //关闭IO数据流
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CloseUtils.closeIOQuietly(fos, inputStream);
                    mUpdateProgressHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }
}
