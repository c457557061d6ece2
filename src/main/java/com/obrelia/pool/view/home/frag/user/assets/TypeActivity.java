/*
 * Lets the user pick an item from a list fetched for the saved language, then opens the screen
 * chosen by the "type" extra with the picked id and coin. initData sets the title bar and a
 * vertical list, turns off both pull actions, and requests the list through presenter.typeMsg.
 * sumMsg copies the items of a 200-coded reply into a new list and builds the adapter once, with a
 * tap callback that starts DespoitActivity for type 1 or DrawActivity for type 2 and then closes
 * this screen.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.TypeAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.TypeEntity;
import com.obrelia.pool.mvp.account.AccountContract;
import com.obrelia.pool.mvp.account.AccountModelImpl;
import com.obrelia.pool.mvp.account.AccountPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeActivity extends BaseActivity<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {

    @BindView(R.id.backutil)
    BackUtil backUtil;
    @BindView(R.id.type_recycer)
    RecyclerView typeRecycer;
    @BindView(R.id.type_smart)
    SmartRefreshLayout typeSmart;

    private TypeAdapter typeAdapter;
    /**
     * Read from the "type" extra, where 0 means the extra was missing. That case only shows a
     * toast and does not stop the request.
     */
    private int type;

    @Override
    protected int bindLayout() {
        return R.layout.activity_type;
    }

    @Override
    protected void initData() {
        backUtil.titleText.setText(R.string.type);
        backUtil.setActivity(this);
        setWhiteBar();
        typeRecycer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With both pull actions off, the list loads once per launch.
        typeSmart.setEnableRefresh(false);
        typeSmart.setEnableLoadMore(false);
        String language = SPUtils.getInstance("language").getString("language");
        presenter.typeMsg(language);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ToastUtils.showShort("error");
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return new AccountPresenterImpl();
    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void sumMsg(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A fresh list is made for each reply, but only the first reply with items builds the
            // adapter, so later replies do not change what is shown.
            ArrayList<TypeEntity.DataBean> dataBeans = new ArrayList<>();
            if (jsonObject.getString("code").equals("200")) {
                TypeEntity typeEntity = GsonUtils.fromJson(s, TypeEntity.class);
                if (typeEntity.getData().size() != 0) {
                    for (int i = 0; i < typeEntity.getData().size(); i++) {
                        dataBeans.add(typeEntity.getData().get(i));
                    }
                    if (typeAdapter == null) {
                        // One Bundle is shared by every tap, and each tap overwrites id and coin
                        // before it is used.
                        Bundle bundle = new Bundle();
                        typeAdapter = new TypeAdapter(dataBeans, this);
                        typeRecycer.setAdapter(typeAdapter);
                        typeAdapter.getCallType(new TypeAdapter.CallType() {
                            @Override
                            public void getId(int id, String coin) {
                                bundle.putInt("id", id);
                                bundle.putString("coin", coin);
                                if (type == 1) {
                                    startActivity(DespoitActivity.class, bundle);
                                } else if (type == 2) {
                                    startActivity(DrawActivity.class, bundle);
                                }
                                // Any other type value starts nothing, but the screen still
                                // closes.
                                finish();
                            }
                        });

                    }
                } else {
                    ToastUtils.showShort("没有更多了");
                }
            } else {
                ToastUtils.showShort(R.string.type_fail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every close, including the one after a pick, plays this slide animation pair.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }
}
