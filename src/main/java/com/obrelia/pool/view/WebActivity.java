/*
 * Shows a web page in an AgentWeb view inside a pull-to-refresh layout, and gives the page a
 * JavaScript bridge named android for opening app screens, saving or sharing images, copying text,
 * opening a chat, playing reward ads and logging out. The chrome client stores the current URL in
 * pageUrl on every progress tick. When a page from the same origin as the stored home URL finishes
 * loading, the client passes it the saved token, the code from BaseInterceptor and the language.
 * Every bridge method checks pageUrl against that origin first and returns early otherwise. The
 * activity is also the pool presenter's view, and reward results come back through getAdId.
 */
package com.obrelia.pool.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrelia.pool.BaseApplication;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.ShareBean;
import com.obrelia.pool.mvp.pool.PoolContract;
import com.obrelia.pool.mvp.pool.PoolModelImpl;
import com.obrelia.pool.mvp.pool.PoolPresenterImpl;
import com.obrelia.pool.net.BaseInterceptor;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.utils.BottomPopupWindow;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.chat.ctc.ChatActivity;
import com.obrelia.pool.view.home.frag.user.assets.AssetsActivity;
import com.obrelia.pool.view.home.frag.user.assets.RecordActivity;
import com.obrelia.pool.view.login.LoginActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.linkin.adsdk.AdSdk;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity<PoolModelImpl, PoolPresenterImpl> implements PoolContract.PoolView {
    @BindView(R.id.backutil)
    BackUtil backutil;
    public AgentWeb agentWeb;
    @BindView(R.id.web_smart)
    SmartRefreshLayout webSmart;
    /**
     * Shared between the loading spinner from initData and the share sheet from openShare;
     * reaching 100% progress dismisses whichever one the field holds at that moment.
     */
    private BasePopupView popup;
    private BottomPopupWindow bottomPopupWindow;
    /**
     * Rebuilt by each openShare call; the share buttons read this field when tapped, so they use
     * the parameters from the most recent call.
     */
    private ShareParams shareParams;
    // The page shown, noted on the main thread: the bridge runs on another, where the WebView can't be asked.
    private volatile String pageUrl;

    @Override
    protected int bindLayout() {
        return R.layout.activity_web;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs on every tick, not only at 100, so pageUrl follows redirects and in-page
            // navigation before any bridge call reads it.
            pageUrl = view.getUrl();
            if (newProgress == 100) {
                popup.dismiss();
                // Only pages on the home origin receive the token; a page from another origin
                // still loads but gets nothing.
                if (isAppPage(pageUrl)) {
                    String stringCode = BaseInterceptor.getStringCode();
                    // Calls the page's aquireTokenAndSign function with three strings: the token
                    // from the "user" preferences, the code, and the language from the "language"
                    // preferences.
                    agentWeb.getJsAccessEntrace().quickCallJs("aquireTokenAndSign",SPUtils.getInstance("user").getString("token"),stringCode,SPUtils.getInstance("language").getString("language"));
                }
                agentWeb.getIndicatorController().setProgress(newProgress);
            } else {
                agentWeb.getIndicatorController().setProgress(newProgress);
            }

        }
    };

    @Override
    public void onResume() {
        // The guard skips the web lifecycle call when agentWeb has not been built yet.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            // Releases the web view before the activity is torn down.
            agentWeb.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        backutil.titleText.setText(getIntent().getStringExtra("title"));
        backutil.setActivity(this);
        setWhiteBar();
        webSmart.setEnableLoadMore(false);
        webSmart.setEnableFooterTranslationContent(false);
        // This spinner stays up until the first page reports 100% progress.
        popup = new XPopup.Builder(WebActivity.this).hasShadowBg(false).asLoading().show();
        bottomPopupWindow = new BottomPopupWindow(WebActivity.this);
        // Seeded with the requested URL, so a bridge call that arrives before the first progress
        // tick is checked against the page being loaded.
        pageUrl = getIntent().getStringExtra("url");
        // Places the web view in webSmart at full width and height (-1 is MATCH_PARENT), with an
        // error layout for main-frame failures, the chrome client above and the settings below,
        // then loads the "url" extra.
        agentWeb = AgentWeb.with(this).setAgentWebParent(webSmart, new SmartRefreshLayout.LayoutParams(-1, -1)).useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error, -1).setWebChromeClient(webChromeClient)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb web) {
                    }

                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        WebSettings settings = webView.getSettings();
                        // With caching off, each load, reload and pull-to-refresh goes to the
                        // network.
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        settings.setJavaScriptEnabled(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Compatibility mode lets an https page load some http subresources on
                            // Lollipop and later.
                            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        settings.setAppCacheEnabled(true);
                        settings.setLoadsImagesAutomatically(true);
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // SINGLE_COLUMN is used only from KitKat on; older versions keep
                            // NORMAL.
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        } else {
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        }
                        settings.setDomStorageEnabled(true);
                        settings.setNeedInitialFocus(true);
                        settings.setDefaultTextEncodingName("utf-8");
                        settings.setDefaultFontSize(16);
                        settings.setAppCachePath(AgentWebConfig.getCachePath(webView.getContext()));
                        return this;
                    }
                }).createAgentWeb().ready().go(getIntent().getStringExtra("url"));
        LogUtils.e(getIntent().getStringExtra("url"));
        webSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right after reload is started, so the pull spinner hides at
                // once and the top indicator shows the load.
                agentWeb.getUrlLoader().reload();
                refreshLayout.finishRefresh();
            }
        });
        // Page script reaches the methods of JsToAndroidWeb as window.android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroidWeb());
    }

    @Override
    public void onBackPressed() {
        // back() returns false when the web view has no history left, and only then does the
        // activity close.
        if (!agentWeb.back()) {
            finish();
        }
    }
    @Override
    public BasePresenter initPresenter() {
        return new PoolPresenterImpl();
    }
    /**
     * WebView calls these JavascriptInterface methods on its own bridge thread, not the main
     * thread, which is why pageUrl is volatile and why view work is posted with runOnUiThread or a
     * main-looper Handler.
     */
    private class JsToAndroidWeb {
        @JavascriptInterface
        public void openPageWithIndex(int index) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            Bundle bundle = new Bundle();
            // Indexes 2 to 4 open RecordActivity with record set to index minus 2; for example, 3
            // gives record 1. Index 5 opens AssetsActivity, 1 shows a prompt, and any other value
            // shows a fallback message.
            switch (index) {
                case 2:
                    bundle.putInt("record", 0);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 3:
                    bundle.putInt("record", 1);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 4:
                    bundle.putInt("record", 2);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 5:
                    startActivity(AssetsActivity.class);
                    break;
                case 1:
                    ToastUtils.showShort("请前往实名认证");
                    break;
                default:
                    ToastUtils.showShort("暂无信息");
            }
        }

        @JavascriptInterface
        public void openUrlWithIndex(String title,String url) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putString("title",title);
            bundle.putString("url",url);
            // The new WebActivity runs its own same-origin check, so the opened page gets the
            // token and bridge only if it is on the home origin.
            startActivity(WebActivity.class,bundle);
        }

        @JavascriptInterface
        public void loginStatusExpired(String reason) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            // Clearing the "user" preferences drops the token and the stored homeUrl together.
            SPUtils.getInstance("user").clear();
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, LoginActivity.class);
            // CLEAR_TASK empties the back stack, so pressing back from login cannot return to
            // screens that needed the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // This goes through the overridden finish below, which still honours the "rec" extra.
            finish();
        }

        @JavascriptInterface
        public void saveImage(final String imgUrl) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            // With both storage permissions already held, the download and save run directly on
            // the bridge thread; otherwise RxPermissions asks the user, and a grant starts a new
            // thread for the same work.
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Bitmap bitmap = getBitmap(imgUrl);
                save2Album(bitmap);
            } else {
                new RxPermissions(WebActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = getBitmap(imgUrl);
                                            save2Album(bitmap);
                                        }
                                    }).start();
                                } else {
                                    ToastUtils.showShort(R.string.write_permission);
                                }
                            }
                        });
            }
        }

        @JavascriptInterface
        public void openShare(String param) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            ShareBean shareBean = GsonUtils.fromJson(param, ShareBean.class);
            shareParams = new ShareParams();
            int shareType = shareBean.getShareType();
            // Downloads on the bridge thread and blocks it until the image arrives; the result is
            // null on any failure.
            Bitmap bitmap = getBitmap(shareBean.getImgUrl());
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/DCIM", "share.png");
            // Writes the image as JPEG at full quality to DCIM/share.png, overwriting the file
            // from any earlier share. A null bitmap makes compress throw inside the try, so the
            // failure toast shows and the check below then stops.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.save_fail);
                    }
                });
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            // shareType 1 shares only the saved image (share type 2). shareType 2 builds fresh
            // parameters with text, link, title and the same image (share type 3). Any other value
            // leaves an empty ShareParams.
            if (shareType == 1) {
                shareParams.setShareType(2);
                shareParams.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/DCIM/share.png");
          }else if (shareType == 2) {
                shareParams = new ShareParams();
                shareParams.setText(shareBean.getContent());
                shareParams.setUrl(shareBean.getContentUrl());
                shareParams.setTitle(shareBean.getTitle());
                // This compresses the bitmap and also recycles it; nothing reads bitmap after this
                // line.
                bitmap2BytesMini(bitmap, 30);
                shareParams.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/DCIM/share.png");
                shareParams.setShareType(3);
            }
            // onCreated runs when the sheet is first built, and it wires one button to the Wechat
            // platform and one to WechatMoments.
            popup=new XPopup.Builder(WebActivity.this).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated() {
                    super.onCreated();
                    bottomPopupWindow.wxShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                            // The sheet closes as soon as the share is started; the outcome
                            // arrives later through the listener's toasts.
                            bottomPopupWindow.dismiss();
                        }
                    });
                    bottomPopupWindow.pyqShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                                    ToastUtils.showShort("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                                    ToastUtils.showShort("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                    ToastUtils.showShort("分享失败");
                                }
                            });
                            bottomPopupWindow.dismiss();
                        }
                    });
                }
            }).asCustom(bottomPopupWindow).show();
        }

        @JavascriptInterface
        public void copyText(String content) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The success toast depends only on clipData being non-null and is shown before the
            // clip is set.
            ClipData clipData = ClipData.newPlainText("Label", content);
            if (clipData != null) {
                ToastUtils.showShort(R.string.copy_success);
            } else {
                ToastUtils.showShort(R.string.copy_error);
            }
            cm.setPrimaryClip(clipData);
        }

        @JavascriptInterface
        public void closeCurrentPage(String reason) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            finish();
        }

        @JavascriptInterface
        public void openUrlWithBrowser(String url) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
                Toast.makeText(WebActivity.this, url + " 该链接无法使用浏览器打开。", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        @JavascriptInterface
        public void broadcastAds() {
            if (!isAppPage(pageUrl)) {
                return;
            }
            // The ad load is moved from the bridge thread to the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Loads the reward video for the fixed position id "rv1"; apart from logging
                    // errors, only onReward acts.
                    AdSdk.getInstance().loadRewardVideoAd(WebActivity.this, "rv1", false, new AdSdk.RewardVideoAdListener() {
                        @Override
                        public void onAdLoad(String posId) {

                        }

                        @Override
                        public void onReward(String posId) {
                            // The presenter gets the rewarded position id, and its response comes
                            // back through getAdId.
                            presenter.setAdId(posId);
                        }

                        @Override
                        public void onAdShow(String posId) {

                        }

                        @Override
                        public void onVideoCached(String posId) {

                        }

                        @Override
                        public void onVideoComplete(String posId) {

                        }

                        @Override
                        public void onAdClose(String posId) {

                        }

                        @Override
                        public void onAdClick(String posId) {

                        }

                        @Override
                        public void onError(String posId, int errCode, String errMsg) {
                            LogUtils.e(errMsg+"=="+errCode);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void openChat(String param) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            LogUtils.e(param);
            try {
                // param must be JSON with "identifier" and "nickname"; if either is missing or the
                // JSON is bad, a JSONException is printed and no chat opens.
                JSONObject jsonObject = new JSONObject(param);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(jsonObject.getString("identifier"));
                chatInfo.setChatName(jsonObject.getString("nickname"));
                // Starting from the application context rather than this activity is why
                // FLAG_ACTIVITY_NEW_TASK is added.
                Intent intent = new Intent(BaseApplication.instance(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.instance().startActivity(intent);
                overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showRightIco(final String imgUrl, final String title, final String param) {
            if (!isAppPage(pageUrl)) {
                return;
            }
            LogUtils.e(imgUrl+"=="+title+"=="+param);
            // The title icon and its click listener are views, so they are set on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(WebActivity.this).load(imgUrl).into(backutil.titleImg);
                    backutil.titleImg.setVisibility(View.VISIBLE);
                    backutil.titleImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle=new Bundle();
                            bundle.putString("title",title);
                            bundle.putString("url",param);
                            // A tap opens a new WebActivity with title as the bar text and param
                            // as the URL.
                            startActivity(WebActivity.class,bundle);
                        }
                    });
                }
            });
        }
    }

    /**
     * True for a page on the Pool page's scheme, host and port: only those get the token and the bridge.
     */
    private boolean isAppPage(String url) {
        return HttpUtils.isSameOrigin(url, SPUtils.getInstance("user").getString("homeUrl"));
    }

    /**
     * Opens an HTTP connection on the calling thread and decodes the body into a Bitmap. A bad
     * URL, a network error or a decode failure is printed and gives null.
     */
    private  Bitmap getBitmap(String path){
        try {
            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection)url.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream inputStream = con.getInputStream();
            Bitmap bitmap =  ImageUtils.getBitmap(inputStream);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Saves to DCIM under the current time in milliseconds, so repeated saves don't overwrite each
     * other. On any exception, including a null bitmap, the partial file is deleted and a failure
     * toast is posted to the main thread.
     */
    private void save2Album(Bitmap bitmap) {
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM", System.currentTimeMillis() + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            onSaveSuccess(file);
        } catch (final Exception e) {
            file.delete();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(R.string.save_fail);
                }
            });
            e.printStackTrace();
        }
    }
    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The media scanner broadcast makes the new file show up in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtils.showShort(R.string.save_success);
            }
        });
    }
    /**
     * Starts with a PNG encoding, then while the output is larger than size bytes re-encodes as
     * JPEG at quality 100, 90 and so on down to 20. When options reaches 10 the loop stops. For
     * example, with size 30 almost any image goes through all nine JPEG passes and returns the
     * quality-20 bytes. The input bitmap is recycled, so the caller must not use it afterwards.
     */
    public static byte[] bitmap2BytesMini(Bitmap bm,int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length > size) {
            if (options==10){
                break;
            }
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        bm.recycle();
        return baos.toByteArray();
    }
    @Override
    public void getAdId(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ToastUtils.showShort(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Every finish, whether from back, closeCurrentPage or loginStatusExpired, passes through
        // here. When the activity was opened with "rec" set to true, MainActivity is started with
        // the same flag before this screen closes.
        if (getIntent().getBooleanExtra("rec",false)){
            Bundle bundle=new Bundle();
            bundle.putBoolean("rec",getIntent().getBooleanExtra("rec",false));
            startActivity(MainActivity.class,bundle);
            super.finish();
        }else {
            super.finish();
        }
    }
}
