/*
 * Hosts a task web page inside a pull-to-refresh layout and lets that page call back into the app.
 * initData shows a loading popup, builds the AgentWeb view, loads the stored taskUrl and registers
 * JsToAndroidTask. When a load reaches 100 percent, the chrome client hides the popup and pushes
 * the token, a request code and the language into the page through JavaScript. Each bridge method
 * first checks that pageUrl shares the origin of taskUrl, then opens screens, the browser or an
 * ad, or clears the login state. Auth-state replies come back from the presenter through
 * getStateMsg, which picks the verification screen.
 */
package com.obrelia.pool.view.home.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.AuthVerifyBean;
import com.obrelia.pool.mvp.user.UserContract;
import com.obrelia.pool.mvp.user.UserModelImpl;
import com.obrelia.pool.mvp.user.UserPresenterImpl;
import com.obrelia.pool.net.BaseInterceptor;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
import com.obrelia.pool.view.home.frag.user.assets.AssetsActivity;
import com.obrelia.pool.view.home.frag.user.assets.RecordActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliPayActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliResultActivity;
import com.obrelia.pool.view.home.frag.user.kyc.AliVerifyActivity;
import com.obrelia.pool.view.login.LoginActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.linkin.adsdk.AdSdk;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends BaseFragment<UserModelImpl, UserPresenterImpl> implements UserContract.UserView {

    @BindView(R.id.task)
    SmartRefreshLayout task;
    private AgentWeb agentWeb;
    /**
     * Read once, when the fragment is constructed, from the "user" preferences; it is both the
     * first page loaded and the origin that the token push and every bridge call are checked
     * against.
     */
    private String taskUrl=SPUtils.getInstance("user").getString("taskUrl");
    // The page shown, noted on the main thread: the bridge runs on another, where the WebView can't be asked.
    private volatile String pageUrl = taskUrl;
    /**
     * Created in initData before the WebView is built, so it covers the first load; it is
     * dismissed whenever a load reaches 100.
     */
    private BasePopupView loading;
    /**
     * Refreshed after each completed load and read only right afterwards to choose the flag sent
     * to the page.
     */
    private boolean appInstalled;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Updated on every progress report, before the 100 check, so pageUrl follows a
            // navigation while the new page is still loading.
            pageUrl = view.getUrl();
            if(newProgress==100){
                loading.dismiss();
                // Only pages with the task origin receive the token, request code and language; a
                // page from another origin still gets the install flag below.
                if (isTaskPage(view.getUrl())) {
                    String stringCode = BaseInterceptor.getStringCode();
                    // Calls the page's global JavaScript function aquireTokenAndSign with three
                    // string arguments.
                    agentWeb.getJsAccessEntrace().quickCallJs("aquireTokenAndSign", SPUtils.getInstance("user").getString("token"),stringCode,
                            SPUtils.getInstance("language").getString("language"));
                }
                // Reported to the page as "1" when the package is installed and "2" when it is
                // not, on every completed load.
                appInstalled = AppUtils.isAppInstalled("com.ex99");
                if (appInstalled){
                    agentWeb.getJsAccessEntrace().quickCallJs("appInstalled","1");
                }else {
                    agentWeb.getJsAccessEntrace().quickCallJs("appInstalled","2");
                }
                // The indicator receives the progress in both branches, so at 100 it also
                // completes.
                agentWeb.getIndicatorController().setProgress(newProgress);
            }else {
                agentWeb.getIndicatorController().setProgress(newProgress);
            }
        }
    };

    /**
     * Delegates to HttpUtils.isSameOrigin against the stored taskUrl; it gates both the token push
     * and every bridge method.
     */
    private boolean isTaskPage(String url) {
        return HttpUtils.isSameOrigin(url, taskUrl);
    }

    @Override
    public void getVersion(String s){

    }

    @Override
    public void onResume() {
        // agentWeb is created only in initData, so it stays null until then.
        if (agentWeb!=null){
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web cache is cleared before the WebView is destroyed; the null check covers a view
        // that was destroyed before initData ran.
        if (agentWeb!=null){
            agentWeb.clearWebCache();
            agentWeb.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected int bindlayout() {
        return R.layout.frag_task;
    }

    @Override
    protected void initData() {
        loading = new XPopup.Builder(getActivity())
                .hasShadowBg(false)
                .asLoading()
                .show();
        // The layout is used only for pull-down reload: load-more is off and the footer does not
        // shift the content.
        task.setEnableLoadMore(false);
        task.setEnableFooterTranslationContent(false);
        // The WebView is placed inside the refresh layout and fills it, since -1 is MATCH_PARENT
        // for both width and height.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(task, new SmartRefreshLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error, -1)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        //不使用缓存，每次从网络加载
                        webSettings.setJavaScriptEnabled(true);
                        // Layer type is chosen by API level: hardware from KitKat up and software
                        // below it; Lollipop and later also allow mixed content in compatibility
                        // mode, so an HTTPS page may load some HTTP resources.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        // The app cache is enabled, with its path set further down, while the
                        // cache mode set above still loads each page from the network.
                        webSettings.setAppCacheEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
                        // 支持通过JS打开新的窗口
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        } else {
                            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        }
                        //其他细节操作
                        webSettings.setDomStorageEnabled(true); //脚本可以使用Web Storage机制
                        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
                        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
                        webSettings.setDefaultFontSize(16);
                        webSettings.setAppCachePath(AgentWebConfig.getCachePath(webView.getContext()));//设置 Application Caches 缓存目录
                        return this;
                    }
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) { }
                }) //设置 IAgentWebSettings。
                .createAgentWeb()
                .ready()
                .go(taskUrl);
        task.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloading re-runs the progress callback, so the token and install flag are sent
                // again at 100; the refresh spinner is closed at once rather than after the load.
                agentWeb.getUrlLoader().reload();
                refreshLayout.finishRefresh();
            }
        });
        agentWeb.getWebCreator().getWebView()
                .setOnKeyListener(new View.OnKeyListener() { // webview can go back
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Only a back key-down is consumed, and only while the WebView has
                        // history; otherwise false lets the key fall through to the hosting
                        // activity.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                                    agentWeb.getWebCreator().getWebView().goBack(); // goBack()表示返回WebView的上一页面
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
        // Page scripts reach this object as window.android, and only methods marked
        // @JavascriptInterface are callable.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroidTask());

    }

    /**
     * Each method returns early unless the last recorded page shares the task origin, so scripts
     * from pages of other origins loaded in this WebView cause no action.
     */
    private class JsToAndroidTask {
        @JavascriptInterface
        public void broadcastAds() {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            // Requests a reward video for the code id "rv1" on the hosting activity, with false as
            // the third argument.
            AdSdk.getInstance().loadRewardVideoAd(getActivity(), "rv1", false, new AdSdk.RewardVideoAdListener() {
                @Override
                public void onAdLoad(String codeId) {
                }

                @Override
                public void onAdShow(String codeId) {
                }

                @Override
                public void onAdClick(String codeId) {
                }

                @Override
                public void onVideoCached(String codeId) {

                }

                @Override
                public void onVideoComplete(String codeId) {

                }

                @Override
                public void onReward(String codeId) {
                }

                @Override
                public void onAdClose(String codeId) {
                }

                @Override
                public void onError(String codeId, int code, String msg) {
                }
            });
        }
        @JavascriptInterface
        public void closeCurrentPage() {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            // Finishes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
        @JavascriptInterface
        public void openPageWithIndex(int index) {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            Bundle data = new Bundle();
            // Index 1 asks the presenter for the auth state, and the reply arrives in getStateMsg;
            // 2, 3 and 4 open RecordActivity with "record" set to the index minus two, e.g. 3
            // gives 1; 5 opens AssetsActivity; any other index shows a short toast.
            switch (index){
                case 1:
                    //认证
                    presenter.getAuthState();
                    break;
                case 2:
                    data.putInt("record",0);
                    startActivity(RecordActivity.class,data);
                    break;
                case 3:
                    data.putInt("record",1);
                    startActivity(RecordActivity.class,data);
                    break;
                case 4:
                    data.putInt("record",2);
                    startActivity(RecordActivity.class,data);
                    break;
                case 5:
                    //我的资产
                    startActivity(AssetsActivity.class);
                    break;
                default:
                    ToastUtils.showShort("暂无信息");
                    break;
            }

        }
        @JavascriptInterface
        public void openUrlWithBrowser(String url) {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
                //有链接，并且不是本地html文件，就打开浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                //空文本，或者是本地文件，都给出提示吐司
                Toast.makeText(getActivity(), url + " 该链接无法使用浏览器打开。",
                        Toast.LENGTH_SHORT).show();
            }
        }
        @JavascriptInterface
        public void openUrlWithIndex(String title, String url) {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            // Opens WebActivity with the title and URL as extras; the URL itself is passed on
            // without an origin check.
            Bundle data = new Bundle();
            data.putString("title", title);
            data.putString("url", url);
            startActivity(WebActivity.class, data);

        }
        @JavascriptInterface
        public void loginStatusExpired() {
            if (!isTaskPage(pageUrl)) {
                return;
            }
            // Clearing "user" also removes the stored token and taskUrl; the taskUrl field already
            // read in this instance keeps its value.
            SPUtils.getInstance("user").clear();
            SPUtils.getInstance("nim").clear();
            SPUtils.getInstance("loginstate").put("login",false);
            startActivity(LoginActivity.class);
            // After opening login, MainActivity is finished, the internal cache is cleaned and the
            // hosting activity is finished too.
            ActivityUtils.finishActivity(MainActivity.class);
            CleanUtils.cleanInternalCache();
            getActivity().finish();
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return new UserPresenterImpl();
    }

    /**
     * Receives the raw JSON reply to getAuthState; only when code reads as "200" (a numeric 200
     * also matches, since getString converts it) is it parsed again with Gson, and data.state
     * selects 0 AliVerifyActivity, 1 AliPayActivity or 2 AliResultActivity, while any other state
     * does nothing. A missing code key throws JSONException, which is only printed.
     */
    @Override
    public void getStateMsg(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                AuthVerifyBean authVerifyBean = GsonUtils.fromJson(s, AuthVerifyBean.class);
                int state = authVerifyBean.getData().getState();
                switch (state) {
                    case 0:
                        startActivity(AliVerifyActivity.class);
                        break;
                    case 1:
                        startActivity(AliPayActivity.class);
                        break;
                    case 2:
                        startActivity(AliResultActivity.class);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userMsg(String s){

    }
}
