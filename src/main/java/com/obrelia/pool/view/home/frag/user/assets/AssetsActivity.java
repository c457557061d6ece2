/*
 * Shows the user's asset total and a list of holdings. initData displays the cached CNY total from
 * the "user" preferences and asks the presenter for the property list in the stored language;
 * pull-to-refresh repeats that request. The presenter answers with raw JSON through showMsg, which
 * builds a fresh list adapter when the code is "200" and otherwise shows the server message in a
 * toast. Clicks route deposit or withdraw either to a web page or to TypeActivity, depending on
 * stored state flags, and open the two record screens.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.PropertyAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.PropertyBean;
import com.obrelia.pool.mvp.property.PropertyContract;
import com.obrelia.pool.mvp.property.PropertyModelImpl;
import com.obrelia.pool.mvp.property.PropertyPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.view.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsActivity extends BaseActivity<PropertyModelImpl, PropertyPresenterImpl>
        implements PropertyContract.PropertyView {


    @BindView(R.id.assets_number)
    TextView assetsNumber;
    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.property_smart)
    SmartRefreshLayout propertySmart;
    @BindView(R.id.property_rec)
    RecyclerView propertyRec;
    /**
     * A single Bundle is reused for every click, so keys set by an earlier click are still in it
     * when a later screen is opened.
     */
    private Bundle bundle;

    @Override
    protected void initData() {
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.user_assets);
        setWhiteBar();
        assetsNumber.setText("≈"+SPUtils.getInstance("user").getString("assetsCNY"));
        bundle = new Bundle();
        presenter.setProperty(SPUtils.getInstance("language").getString("language"));
        propertySmart.setEnableLoadMore(false);
        propertySmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.setProperty(SPUtils.getInstance("language").getString("language"));
                // The refresh indicator is closed as soon as the request is issued, not when data
                // arrives; showMsg also closes it on a non-empty success.
                refreshLayout.finishRefresh();
            }
        });
    }
    @Override
    public BasePresenter initPresenter() {
        return new PropertyPresenterImpl();
    }

    @OnClick({R.id.assets_despoit, R.id.assets_draw, R.id.assets_rela1, R.id.assets_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.assets_despoit:
                // When rechargeState is 0, the deposit button opens the stored recharge URL in
                // WebActivity. Any other value opens TypeActivity with type 1.
                if (SPUtils.getInstance("user").getInt("rechargeState") == 0 ){
                    bundle.putString("url", SPUtils.getInstance("user").getString("rechargeUrl"));
                    bundle.putString("title", getResources().getString(R.string.user_deposit));
                    startActivity(WebActivity.class, bundle);
                }else {
                    bundle.putInt("type", 1);
                    startActivity(TypeActivity.class, bundle);
                }
                break;
            case R.id.assets_draw:

            // Same rule for withdrawal: cashState 0 opens the stored cash URL; any other value
            // opens TypeActivity with type 2.
            if (SPUtils.getInstance("user").getInt("cashState") == 0){
                bundle.putString("url",SPUtils.getInstance("user").getString("cashUrl"));
                bundle.putString("title",getResources().getString(R.string.user_withdraw));
                startActivity(WebActivity.class,bundle);
            } else {
                bundle.putInt("type",2);
                startActivity(TypeActivity.class,bundle);
            }

                break;
            case R.id.assets_rela1:
                // Opens RecordActivity with record index 0.
                bundle.putInt("record", 0);
                startActivity(RecordActivity.class, bundle);
                break;
            case R.id.assets_history:
                startActivity(DeRecordActivity.class);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // Android's JSONObject.getString converts a numeric code to text, so both 200 and
            // "200" match.
            if (jsonObject.getString("code").equals("200")) {
                PropertyBean propertyBean = GsonUtils.fromJson(msg, PropertyBean.class);
                // An empty list leaves the previous adapter and the refresh state as they were.
                if (propertyBean.getData().getList().size() != 0 ){
                    PropertyAdapter propertyAdapter = new PropertyAdapter(this,propertyBean.getData().getList());
                    propertyRec.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
                    propertyRec.setAdapter(propertyAdapter);
                    propertySmart.finishRefresh();
                }
            } else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_account;
    }
}
