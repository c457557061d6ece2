/*
 * Shows a paged recharge history in a pull-to-refresh list. initData builds one shared query map
 * with the saved language and currentPage, sends page 1 through the presenter, and wires pull-down
 * to reset and pull-up to advance the page. sumMsg takes a JSON reply, stops both loaders, appends
 * the items of a 200-coded page to listBeans and refreshes the adapter, which reads that same
 * list. request and createAdapter are overridable hooks, so a subclass can change the call or the
 * rows and keep the paging.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.RechangeRecordAdapter;
import com.obrelia.pool.base.BaseFragment;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.WithdrawBean;
import com.obrelia.pool.mvp.account.AccountContract;
import com.obrelia.pool.mvp.account.AccountModelImpl;
import com.obrelia.pool.mvp.account.AccountPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordFragment extends BaseFragment<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {

    @BindView(R.id.record_rec)
    RecyclerView recordRec;
    @BindView(R.id.record_txt)
    TextView recordTxt;
    @BindView(R.id.record_smart)
    SmartRefreshLayout recordSmart;

    private RecyclerView.Adapter recordAdapter;
    /**
     * Handed to the adapter by reference, so items added or cleared here show after
     * notifyDataSetChanged; it grows with each loaded page.
     */
    private ArrayList<WithdrawBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * One map serves every request: lang is set once, and currentPage is overwritten before each
     * send.
     */
    private HashMap<String, String> hashMap;
    /**
     * One-based page of the last request: load-more raises it, reload resets it to 1, and a
     * refused reply lowers it again but never below 1.
     */
    private int page = 1;

    @Override
    protected int bindlayout() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    protected void initData() {
        hashMap = new HashMap<>();
        hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
        hashMap.put("currentPage", page + "");
        request(hashMap);
        recordSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request is sent; a non-200 reply takes it
                // back.
                page++;
                hashMap.put("currentPage", page + "");
                request(hashMap);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
            }
        });
        recordAdapter = createAdapter(listBeans);
        recordRec.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recordRec.setAdapter(recordAdapter);
    }

    /**
     * Empties the list and notifies the adapter before the request, so the old rows are gone
     * before the reply appends the new first page.
     */
    protected void reload() {
        page = 1;
        hashMap.put("currentPage", page + "");
        listBeans.clear();
        recordAdapter.notifyDataSetChanged();
        request(hashMap);
    }

    /**
     * Every fetch passes through here, so a subclass can override it to call a different presenter
     * method.
     */
    protected void request(HashMap<String, String> hashMap) {
        presenter.rechargeRecord(hashMap);
    }

    /**
     * Called once in initData. The adapter keeps this list, so the returned adapter must read from
     * it for appends to show.
     */
    protected RecyclerView.Adapter createAdapter(ArrayList<WithdrawBean.DataBean.ListBean> listBeans) {
        return new RechangeRecordAdapter(listBeans, getContext());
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
            // Both refresh and load-more are finished on every reply, whatever it holds, so the
            // spinner stops even on a server error; a refused load-more takes its page back.
            recordSmart.finishRefresh();
            recordSmart.finishLoadMore();
            // A reply that is not JSON or has no "code" key throws here. The catch only logs it,
            // and the page is not rolled back in that case.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")) {
                WithdrawBean withdrawBean = GsonUtils.fromJson(s, WithdrawBean.class);
                // An empty page leaves the list visible if earlier pages filled it; an empty list
                // shows the empty text again.
                if (withdrawBean.getData().getList().size() != 0) {
                    recordRec.setVisibility(View.VISIBLE);
                    recordTxt.setVisibility(View.GONE);
                    for (int i = 0; i < withdrawBean.getData().getList().size(); i++) {
                        listBeans.add(withdrawBean.getData().getList().get(i));
                    }
                } else if (listBeans.isEmpty()) {
                    recordRec.setVisibility(View.GONE);
                    recordTxt.setVisibility(View.VISIBLE);
                }
                recordAdapter.notifyDataSetChanged();
            } else if (page > 1) {
                page--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
