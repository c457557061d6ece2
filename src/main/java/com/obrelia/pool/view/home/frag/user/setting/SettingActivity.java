/*
 * Settings screen that checks for an app update, clears caches, opens the language and password
 * screens, and logs out. Network calls go through the presenter, whose JSON replies arrive in
 * getVersion for the update check and getMsg for logout. When the server's versionCode is above
 * the installed one, setUp shows a popup whose confirm button downloads the APK on a worker
 * thread, which reports through mUpdateProgressHandler; on a normal end the handler checks the
 * file's package and signature before installing. When the code matches but versionEdition differs
 * from the stored one, a refresh popup instead clears caches and relaunches the app.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.VersionBean;
import com.obrelia.pool.mvp.setting.SettingContract;
import com.obrelia.pool.mvp.setting.SettingModelImpl;
import com.obrelia.pool.mvp.setting.SettingPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.utils.BasePopupWindow;
import com.obrelia.pool.view.home.MainActivity;
import com.just.agentweb.AgentWebConfig;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.TUIKit;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity<SettingModelImpl, SettingPresenterImpl> implements SettingContract.SettingView {

    /**
     * Set true only by the check-update tap and never cleared in this activity; a type 1 update or
     * refresh popup shows only while it is true.
     */
    private boolean isClick;
    private BasePopupView show;
    // 文件存储
    private String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pool";

    /**
     * Written by the download thread and read on the main thread when message 1 arrives.
     */
    private int progress; // 下载进度
    private boolean mIsCancel = false; // 是否取消更新
    /**
     * Taken from the update popup once it is created; the handler draws progress on it.
     */
    private ProgressBar versionBar;
    /**
     * Server edition for updates that need no reinstall; compared with the value saved in the
     * "update" preferences and saved there once applied, so the same edition isn't offered twice.
     */
    private int versionEdition;
    private String versionChange;
    private String versionApk;
    /**
     * Type 3 hides the popup's dismiss button, leaving only confirm; type 1 shows only on a manual
     * check; other types show at once.
     */
    private int versionType;
    private BasePopupView versionPopup;
    private BasePopupWindow basePopupWindow;
    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.setting_login)
    TextView settingLogin;
    /**
     * Built once in initData and reused for every logout tap.
     */
    private ConfirmPopupView confirmPopupView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        confirmPopupView.dismiss();
        if (confirmPopupView!=null){
            confirmPopupView = null;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return new SettingPresenterImpl();
    }

    @Override
    protected void initData() {
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.user_setting);
        setWhiteBar();

        // Confirming sends the stored language to setLogOut; the reply comes back through getMsg.
        confirmPopupView = new XPopup.Builder(this)
                .asConfirm("99Pool", getResources().getString(R.string.setting_logout_toast),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String language = SPUtils.getInstance("language").getString("language");
                                presenter.setLogOut(language);
                            }
                        });
    }

    @OnClick({R.id.setting_update, R.id.setting_cache,R.id.setting_language,R.id.setting_pwd, R.id.setting_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_update:
                // Set before the request so getVersion knows the check is manual and shows even a
                // type 1 popup.
                isClick = true;
                String language = SPUtils.getInstance("language").getString("language");
                presenter.setVersion(language);
                break;
            case R.id.setting_cache:
                // Only the internal cache result decides the toast; the web view's disk cache is
                // cleared either way.
                boolean cleared = CleanUtils.cleanInternalCache();
                AgentWebConfig.clearDiskCache(getApplicationContext());
                if (cleared){
                    ToastUtils.showShort(R.string.setting_clear);
                }
                break;
            case R.id.setting_login://退出登录

                // Logout only goes ahead from the popup's confirm button.
                confirmPopupView.show();

                break;

            case R.id.setting_language:
                startActivity(LanguageActivity.class);
                break;

            case R.id.setting_pwd:
                startActivity(PwdActivity.class);
                break;

        }
    }

    @Override
    public void getVersion(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // Other codes are ignored without a message; a reply with no "code" throws and is only
            // logged.
            if (code.equals("200")) {
                // The same JSON is parsed again into VersionBean now that the code is known to be
                // 200.
                VersionBean versionBean = GsonUtils.fromJson(result, VersionBean.class);
                //最新版本号
                int versionCode = versionBean.getData().getVersionCode();
                //本地版本号
                int appVersionCode = AppUtils.getAppVersionCode();
                versionEdition = versionBean.getData().getVersionEdition();
                versionChange = versionBean.getData().getVersionChange();

                versionApk = versionBean.getData().getVersionApk();
                versionType = versionBean.getData().getVersionType();
                //0.无需更新
                if (appVersionCode >= versionCode) {
                    // Installed build is current; an edition different from the stored one (0 when
                    // none is stored) means a refresh without reinstall is due. Example: stored 0,
                    // server 2 gives the refresh popup; stored 2, server 2 gives the up-to-date
                    // toast.
                    if (versionEdition != SPUtils.getInstance("update").getInt("versionEdition",0)) {
                        // Same popup as setUp, but confirming here clears caches and relaunches
                        // the app instead of downloading.
                        basePopupWindow = new BasePopupWindow(this);
                        basePopupWindow.setVerChange(versionChange);
                        versionPopup = new XPopup.Builder(this)
                                .dismissOnTouchOutside(false)
                                .hasStatusBarShadow(true)
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public void onCreated() {
                                        super.onCreated();
                                        // Hiding versionN leaves only the confirm button, so a
                                        // type 3 popup can't be dismissed from the popup itself.
                                        if (versionType == 3) {
                                            basePopupWindow.versionN.setVisibility(View.GONE);
                                        }

                                        basePopupWindow.versionY.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //点击更新 缓存版本号清理缓存
                                                SPUtils.getInstance("update").put("versionEdition",versionEdition);
                                                // The edition is saved before the relaunch, so the
                                                // next check finds it equal and shows the up-to-date
                                                // toast instead.
                                                CleanUtils.cleanInternalCache();
                                                CleanUtils.cleanExternalCache();
                                                AgentWebConfig.clearDiskCache(getApplicationContext());

                                                //重启app
                                                AppUtils.relaunchApp();
                                            }
                                        });

                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        // Consuming back, together with
                                        // dismissOnTouchOutside(false), keeps the popup open until
                                        // a button is used.
                                        return true;
                                    }
                                })
                                .asCustom(basePopupWindow);

                        // Type 1 shows the refresh popup here only when asked for.
                        if (versionType != 1 || isClick) {
                            versionPopup.show();
                        }


                    } else {
                                // Server code is not above the installed one and the edition
                                // matches the stored one.
                                ToastUtils.showShort(R.string.version_upgrade);
                    }

                } else {

                    // isClick is set by the check-update tap, so a type 1 update shows as well.
                    setUp(versionChange, versionApk, versionType, isClick);

                }
            }

        } catch (JSONException e) {
            // A malformed reply is only logged; the user sees nothing.
            e.printStackTrace();
        }
    }


    /**
     * 更新弹窗
     */
    private void setUp(String versionChange,String versionApk, int versionType, boolean isClick) {

        // Each call builds a new popup and replaces the fields, so the download handler works on
        // the latest one.
        basePopupWindow = new BasePopupWindow(this);
        basePopupWindow.setVerChange(versionChange);
        versionPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .hasStatusBarShadow(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        if (versionType == 3) {
                            basePopupWindow.versionN.setVisibility(View.GONE);
                        }
                        // The popup's views exist only after creation, so the bar is cached here
                        // for the handler.
                        versionBar = basePopupWindow.versionBar;

                        basePopupWindow.versionY.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // With storage permission granted the popup switches to its
                                // downloading state and the download starts; otherwise the
                                // permission is asked for first, and a denial only shows a toast,
                                // leaving the popup open.
                                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    versionBar.setVisibility(View.VISIBLE);
                                    basePopupWindow.versionTitle.setText("正在下载");
                                    basePopupWindow.versionScroll.setVisibility(View.GONE);
                                    basePopupWindow.versionY.setVisibility(View.GONE);
                                    //下载
                                    download(versionApk);

                                } else {
                                    new RxPermissions(SettingActivity.this)
                                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {

                                                //下载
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

        // Example: type 1 after the check-update tap shows; type 1 with isClick false stays
        // hidden; type 2 or 3 always shows.
        if (versionType == 1) {
            //不提示
            if (isClick) {
                versionPopup.show();
            }
        } else {
            versionPopup.show();
        }
    }


    /**
     * 后台获取网络资源
     */
    private void download(String apk) {
        // Network and file I/O run on a plain thread because Android forbids network calls on the
        // main thread; the UI hears back only through handler messages 1 (progress), 2 (done) and
        // 3 (failed).
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    //sd卡状态变量：判断是否可读可写
                    String state = Environment.getExternalStorageState();
                    // With storage not mounted nothing is downloaded and no message is sent.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        File file = new File(sdPath);
                        if (!file.exists()) {
                            // mkdir creates only this last directory level.
                            file.mkdir();
                        }
                        //服务器文件的url地址
                        URL url = new URL(apk);
                        //获取用URL返回的连接conn
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        is = conn.getInputStream();
                        //读取文件大小
                        int length = conn.getContentLength();
                        //文件夹内的文件

                        File apkFile = new File(sdPath, "99pool.apk");
                        //输出流
                        fos = new FileOutputStream(apkFile);
                        //总进度
                        int count = 0;
                        // 1 KB buffer; each read adds to count before the end check, then only the
                        // bytes actually read are written.
                        byte[] buf = new byte[1024];
                        // Progress is count over Content-Length as a percent: 512000 of 1024000
                        // bytes gives 0.5 × 100 = 50.
                        while (!mIsCancel) {
                            //返回读取的数据大小
                            int len = is.read(buf);
                            //记录下载进度
                            count = count + len;
                            //百分比的算出
                            progress = (int) (((float) count / length) * 100);
                            //每次往下走都发送信息到mHandler类
                            mUpdateProgressHandler.sendEmptyMessage(1);
                            // read returns -1 at end of stream; this check comes after the
                            // progress message, so the final message 1 is sent before message 2.
                            if (len < 0) {
                                // Message 2 is sent only on a normal end; an exception sends 3
                                // instead and the install never starts.
                                mUpdateProgressHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        is.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure both streams are closed quietly, nulls skipped, and message 3
                    // lets the user retry.
                    CloseUtils.closeIOQuietly(fos, is);
                    mUpdateProgressHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    //更新进度和安装头用消息机制来实现
    @SuppressLint("HandlerLeak")
    private Handler mUpdateProgressHandler = new Handler() {
        // Created during activity construction on the main thread with the no-argument
        // constructor, so messages are handled there and may touch the popup views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 更新下载进度
                    // Draws the latest percent the thread wrote; the value is read from the field,
                    // not carried in the message.
                    versionBar.setProgress(progress);
                    break;
                case 2: // 结束下载并安装apk
                    // The edition is saved and caches cleared only when it differs from the stored
                    // one (-1 when none), so installing the same edition again doesn't clear them
                    // again.
                    if (versionEdition != SPUtils.getInstance("update").getInt("versionEdition")) {
                        SPUtils.getInstance("update").put("versionEdition", versionEdition);
                        //清理缓存
                        CleanUtils.cleanInternalCache();
                        CleanUtils.cleanExternalCache();
                        AgentWebConfig.clearDiskCache(getApplicationContext());
                    }

                    // 已经下载了新版本包，直接去安装该apk
                    File file = new File(sdPath, "99pool.apk");
                    // Nothing to install if the file is gone.
                    if (!file.exists()) {
                        return;
                    }
                    // An APK whose package name or signatures differ from this app's is deleted
                    // rather than installed.
                    if (!isSignedLikeThisApp(file)) {
                        file.delete();
                        return;
                    }

                    // This path is the same file the download thread wrote: sdPath plus the fixed
                    // file name.
                    AppUtils.installApp(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pool/99pool.apk");

                    break;
                case 3: // 下载失败
                    ToastUtils.showShort(R.string.net_error);
                    // The confirm button was hidden when the download began; showing it again
                    // allows a retry.
                    basePopupWindow.versionY.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    /**
     * 安装apk
     */
    private void installAPK() {
        File apkFile = new File(sdPath, "99pool.apk");
        if (!apkFile.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.obrelia.pool.fileprovider", apkFile);
                i.setDataAndType(apkUri, "application/vnd.android.package-archive");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getApplicationContext().getPackageManager().canRequestPackageInstalls()) {
                        startInstallPermissionSettingActivity();
                        return;
                    }
                }
            } else {
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (getApplicationContext().getPackageManager().queryIntentActivities(i, 0).size() > 0) {
                getApplicationContext().startActivity(i);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo gives null for a file it can't read as a package; that or a
            // different package name rejects the file.
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Signature arrays must match in count, order and content, and an archive with no
            // signatures is rejected; any exception, such as the package lookup failing, also
            // returns false.
            return installed.signatures != null && archive.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getMsg(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // Logout succeeded: stored user data and the web disk cache are cleared, logout runs
            // with false, MainActivity is finished, the TUIKit UI is uninitialised, and this
            // screen closes.
            if (code.equals("200")) {
                SPUtils.getInstance("user").clear();
                AgentWebConfig.clearDiskCache(getApplicationContext());
                logout(BaseApplication.instance(), false);
                ActivityUtils.finishActivity(MainActivity.class);
                TUIKit.unInit();
                finish();
            } else {
                // Any other code keeps the session and shows a failure toast; unparseable JSON is
                // only logged.
                ToastUtils.showShort(R.string.logout_fail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_setting;
    }

}
