/*
 * Lists a paged history by day and opens a detail screen for a tapped day. initData sets up the
 * title bar, sends page 1 through presenter.reCordDay with a shared query map, and hooks pull-down
 * to restart at page 1 and pull-up to fetch the next page. showMsg takes a JSON reply, finishes
 * both loaders, appends a 200-coded page's rows to listBeans and refreshes RecordOneAdapter, which
 * reads that same list. A row tap hands back a date that starts RecordTwoActivity, and onDestroy
 * drops the list.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.RecordOneAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.Record3Bean;
import com.obrelia.pool.mvp.account.AccountContract;
import com.obrelia.pool.mvp.account.AccountModelImpl;
import com.obrelia.pool.mvp.account.AccountPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordActivity extends BaseActivity<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.record_rec)
    RecyclerView recordRec;
    @BindView(R.id.record_smart)
    SmartRefreshLayout recordSmart;
    @BindView(R.id.record_txt)
    TextView recordTxt;

    private HashMap<String, String> hashMap;
    /**
     * Created with the activity and shared with the adapter by reference until onDestroy clears
     * and nulls it.
     */
    private ArrayList<Record3Bean.DataBean.ListBean> listBeans = new ArrayList<>();
    private RecordOneAdapter recordOneAdapter;
    /**
     * One-based page of the last request: load-more raises it, refresh resets it, and a refused
     * reply lowers it again but never below 1.
     */
    private int page = 1;

    @Override
    protected int bindLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void initData() {
        backutil.setActivity(this);
        setWhiteBar();
        backutil.titleText.setText(R.string.assets_history3);
        hashMap = new HashMap<>();
        hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
        hashMap.put("currentPage", page + "");
        presenter.reCordDay(hashMap);
        recordSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                hashMap.put("currentPage", page + "");
                presenter.reCordDay(hashMap);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reset and clear happen before the request, so the reply's first page is not
                // appended after the old rows.
                page = 1;
                hashMap.put("currentPage", page + "");
                listBeans.clear();
                recordOneAdapter.notifyDataSetChanged();
                presenter.reCordDay(hashMap);
            }
        });
        // The adapter is built after the first request is sent. The listener fires only on user
        // pulls, which come after initData returns, so the notify in onRefresh always finds an
        // adapter.
        recordOneAdapter = new RecordOneAdapter(listBeans, this);
        recordRec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordRec.setAdapter(recordOneAdapter);
    }

    @Override
    public BasePresenter initPresenter() {
        return new AccountPresenterImpl();
    }

    /**
     * The loaders are finished on every reply; a refused one takes a load-more's page back.
     */
    @Override
    public void showMsg(String s) {
        try {
            recordSmart.finishRefresh();
            recordSmart.finishLoadMore();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")) {
                Record3Bean record3Bean = GsonUtils.fromJson(s, Record3Bean.class);
                // totalCount, not the page's list size, picks the branch. A later page with no
                // rows but a non-zero total adds nothing and leaves the list shown.
                if (record3Bean.getData().getTotalCount() != 0) {
                    recordRec.setVisibility(View.VISIBLE);
                    recordTxt.setVisibility(View.GONE);
                    for (int i = 0; i < record3Bean.getData().getList().size(); i++) {
                        listBeans.add(record3Bean.getData().getList().get(i));
                    }
                } else if (listBeans.isEmpty()) {
                    recordRec.setVisibility(View.GONE);
                    recordTxt.setVisibility(View.VISIBLE);
                }
                recordOneAdapter.notifyDataSetChanged();
                // The tap callback is set again on each successful reply. It passes the tapped
                // row's date under the key "date", which RecordTwoActivity reads for its title and
                // query.
                recordOneAdapter.getCallToSec(new RecordOneAdapter.CallToSec() {
                    @Override
                    public void setDate(String date) {
                        Bundle bundle = new Bundle();
                        bundle.putString("date", date);
                        startActivity(RecordTwoActivity.class, bundle);
                    }
                });
            } else if (page > 1) {
                page--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sumMsg(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and nulled after super.onDestroy, and ToastUtils.cancel hides any
        // toast still showing.
        if (listBeans != null) {
            listBeans.clear();
            listBeans=null;
        }
        ToastUtils.cancel();
    }
}
