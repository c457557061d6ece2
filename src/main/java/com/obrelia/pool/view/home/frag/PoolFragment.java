/*
 * Shows the web page stored under "homeUrl" in an AgentWeb WebView inside a pull-to-refresh
 * layout. It exposes a JavaScript object named "android" through which that page can open native
 * screens, launch a browser, log the user out, close the activity or start a rewarded video ad.
 * The chrome client records each page's URL in pageUrl, and every bridge method returns without
 * acting unless that URL has the same origin as poolUrl. When a same-origin page finishes loading,
 * the fragment calls the page's aquireTokenAndSign function with the stored token, a code from
 * BaseInterceptor and the language. A reward is reported to the presenter, whose reply arrives in
 * getAdId and is shown as a toast.
 */
package com.obrelia.pool.view.home.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.mvp.pool.PoolContract;
import com.obrelia.pool.mvp.pool.PoolModelImpl;
import com.obrelia.pool.mvp.pool.PoolPresenterImpl;
import com.obrelia.pool.net.BaseInterceptor;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.view.WebActivity;
import com.obrelia.pool.view.home.MainActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PoolFragment extends BaseFragment<PoolModelImpl, PoolPresenterImpl> implements PoolContract.PoolView {


    @BindView(R.id.pool)
    SmartRefreshLayout pool;

    private AgentWeb agentWeb;
    /**
     * Read once when the fragment object is constructed, so a later change to the stored value
     * affects only new instances.
     */
    private String poolUrl = SPUtils.getInstance("user").getString("homeUrl");
    // The page shown, noted on the main thread: the bridge runs on another, where the WebView can't be asked.
    private volatile String pageUrl = poolUrl;
    /**
     * Shown at the start of initData and dismissed only when a page reaches full progress.
     */
    private BasePopupView loading;
    private AdSdk adSdk;

    @Override
    protected int bindlayout() {
        return R.layout.frag_pool;
    }

    /**
     * agentWeb is null until initData has run, hence the null checks here and in onDestroyView.
     */
    @Override
    public void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        if (agentWeb != null)
            agentWeb.destroy();
        super.onDestroyView();
    }

    @Override
    protected void initData() {

        pool.setEnableLoadMore(false);//关闭上拉加载
        pool.setEnableFooterTranslationContent(false);//上拉时内容不随页脚平移
        // The loading popup stays up until onProgressChanged sees progress 100, whichever page
        // reaches it.
        loading = new XPopup.Builder(getActivity()).hasShadowBg(false)
                .asLoading().show();
        // webChromeClient is set by a field initializer, so it already exists when this chain
        // runs. The -1, -1 layout params make the WebView match the refresh layout's width and
        // height.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(pool, new SmartRefreshLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    }

                    // Applies the settings to the given WebView and returns itself.
                    @Override
                    public IAgentWebSettings toSetting(WebView webView) {
                        WebSettings settings = webView.getSettings();
                        // Disables the HTTP cache for loads, so each load and reload goes to the
                        // network.
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        //开启JavaScript支持
                        settings.setJavaScriptEnabled(true);
                        // On Lollipop and later, mixed content is allowed in compatibility mode
                        // and a hardware layer is used. KitKat also gets a hardware layer, and
                        // anything older gets a software layer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            //硬件加速
                            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        // 是否允许缓存
                        settings.setAppCacheEnabled(true);
                        // 是否自动加载图片
                        settings.setLoadsImagesAutomatically(true);

                        // Lets page scripts open windows without a user gesture.
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        //适应内容大小
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Uses the single-column layout on KitKat and later and the normal
                            // layout below that.
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        } else {
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                        }
                        // 开启 DOM storage API 功能
                        settings.setDomStorageEnabled(true);

                        settings.setNeedInitialFocus(true);
                        //默认文本编码
                        settings.setDefaultTextEncodingName("utf-8");
                        //默认字体大小
                        settings.setDefaultFontSize(16);
                        // The cache directory comes from AgentWebConfig for this WebView's
                        // context.
                        settings.setAppCachePath(AgentWebConfig.getCachePath(webView.getContext()));
                        return this;
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//白名单互调安全策略
                .setMainFrameErrorView(R.layout.agentweb_error, -1)//加载失败界面
                .createAgentWeb()
                .go(poolUrl);

        // A back press goes to the previous page in the WebView's history when there is one, and
        // the key is consumed. Otherwise, and for key-up events or other keys, returning false
        // lets the press pass on.
        agentWeb.getWebCreator().getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //表示按返回键 时的操作
                        if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                            agentWeb.getWebCreator().getWebView().goBack();   //转到上一层
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // Pull-to-refresh reloads the current page and closes the refresh header at once, without
        // waiting for the reload to finish.
        pool.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                agentWeb.getUrlLoader().reload();
                refreshlayout.finishRefresh();
            }
        });
        // Registers the bridge under the name "android", which is how page scripts reach the
        // methods of JsToAndroidPool.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsToAndroidPool());
        adSdk = AdSdk.getInstance();
    }

    @Override
    public BasePresenter initPresenter() {

        return new PoolPresenterImpl();
    }

    /**
     * Handles the presenter's reply after a reward: the msg field of the JSON is toasted, and a
     * parse failure is only printed.
     */
    @Override
    public void getAdId(String response) {
        try {
            JSONObject jsonObject =new JSONObject(response);
            ToastUtils.showShort(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Methods annotated with JavascriptInterface are called on the WebView's bridge thread, not
     * the main thread. That is why each guard reads the volatile pageUrl instead of asking the
     * WebView for its URL.
     */
    private class JsToAndroidPool {

        @JavascriptInterface
        public void openPageWithIndex(int index) {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            Bundle bundle = new Bundle();
            // Maps the page's index: 1 shows a toast, and 2 to 4 open RecordActivity with "record"
            // set to index minus two, so index 3 gives record 1. Index 5 opens AssetsActivity, and
            // any other value shows a different toast.
            switch (index) {
                case 1:
                    //提示前往实名认证
                    ToastUtils.showShort("\u8bf7\u524d\u5f80\u5b9e\u540d\u8ba4\u8bc1");
                    break;
                case 2:
                    //前往记录页
                    bundle.putInt("record", 0);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 3:
                    //前往记录页
                    bundle.putInt("record", 1);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 4:
                    //前往记录页
                    bundle.putInt("record", 2);
                    startActivity(RecordActivity.class, bundle);
                    break;
                case 5:
                    //前往资产页
                    startActivity(AssetsActivity.class);
                    break;
                default:
                    ToastUtils.showShort("\u6682\u65e0\u4fe1\u606f");

                    break;
            }
        }

        @JavascriptInterface
        public void openUrlWithIndex(String title, String url) {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            // The title and url from the page go into WebActivity's extras, and the slide
            // animations are applied right after the activity starts.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
        }

        /**
         * Logs the user out: clears the "user" and "nim" preference stores and marks loginstate as
         * logged out. It then opens LoginActivity, finishes MainActivity, empties the internal
         * cache and finishes the host activity.
         */
        @JavascriptInterface
        public void loginStatusExpired() {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            //登录状态过期
            SPUtils.getInstance("user").clear();
            SPUtils.getInstance("nim").clear();
            SPUtils.getInstance("loginstate").put("login", false);
            startActivity(LoginActivity.class);
            ActivityUtils.finishActivity(MainActivity.class);
            CleanUtils.cleanInternalCache();
            getActivity().finish();
        }

        @JavascriptInterface
        public void closeCurrentPage() {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            //关闭当前页面
            getActivity().finish();
        }

        @JavascriptInterface
        public void openUrlWithBrowser(String url) {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            //打开一个浏览器
            if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
                Toast.makeText(getActivity(), url + " " + "\u8be5\u94fe\u63a5\u65e0\u6cd5\u4f7f\u7528\u6d4f\u89c8\u5668\u6253\u5f00\u3002", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any other URL is handed to Intent.ACTION_VIEW, to be shown by whichever app handles
            // it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void broadcastAds() {
            if (!isPoolPage(pageUrl)) {
                return;
            }
            // Moves the ad call onto the main thread, since this bridge method runs on the bridge
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Only two callbacks act. An error logs its message and code, and a reward
                    // passes the position id to the presenter, which reports back through getAdId.
                    adSdk.loadRewardVideoAd(getActivity(), "rv1", false, new AdSdk.RewardVideoAdListener() {
                        @Override
                        public void onAdLoad(String posId) {
                        }

                        @Override
                        public void onVideoComplete(String posId) {

                        }

                        @Override
                        public void onAdClick(String posId) {

                        }

                        @Override
                        public void onAdShow(String posId) {

                        }

                        @Override
                        public void onAdClose(String posId) {

                        }

                        @Override
                        public void onError(String posId, int errCode, String errMsg) {
                            LogUtils.e(errMsg+"=="+errCode);
                        }

                        @Override
                        public void onVideoCached(String posId) {

                        }

                        @Override
                        public void onReward(String posId) {

                            presenter.setAdId(posId);
                        }
                    });

                }
            });
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Runs first on every progress update, so the bridge guards always see the URL of the
            // page being loaded.
            pageUrl = view.getUrl();
            if (newProgress == 100) {
                // The token hand-off happens only for a same-origin page and only once it reaches
                // 100.
                if (isPoolPage(view.getUrl())) {
                    String stringCode = BaseInterceptor.getStringCode();
                    agentWeb.getJsAccessEntrace()
                            .quickCallJs("aquireTokenAndSign",
                                    SPUtils.getInstance("user").getString("token"), stringCode,
                                    SPUtils.getInstance("language").getString("language"));
                }
                agentWeb.getIndicatorController().setProgress(newProgress);
                // Dismissed at every completed load of any page; the progress bar is updated in
                // both branches.
                loading.dismiss();

            } else {
                agentWeb.getIndicatorController().setProgress(newProgress);
            }
        }
    };

    /**
     * The origin check behind every bridge method and the token hand-off; the result comes from
     * HttpUtils.isSameOrigin comparing the given URL with poolUrl.
     */
    private boolean isPoolPage(String url) {
        return HttpUtils.isSameOrigin(url, poolUrl);
    }

}
