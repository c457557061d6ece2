/*
 * Shows the paged records for the one date passed in the "date" extra. initData puts that date in
 * the title and in the shared query map with lang and currentPage, sends page 1 through
 * presenter.reCord, and hooks pull-down and pull-up. showMsg finishes both loaders and appends the
 * rows of a 200-coded reply to listBeans. It creates RecordTwoAdapter and the layout manager only
 * on the first successful reply, then refreshes the adapter. A non-200 reply after a load-more
 * takes the page back by one.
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
import com.obrelia.pool.adapter.RecordTwoAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.RecordBean;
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

public class RecordTwoActivity extends BaseActivity<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {

    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.record_rec)
    RecyclerView recordRec;
    @BindView(R.id.record_smart)
    SmartRefreshLayout recordSmart;
    @BindView(R.id.record_txt)
    TextView recordTxt;

    /**
     * Created in initData before the first request and passed by reference to the adapter when
     * that is built.
     */
    private ArrayList<RecordBean.DataBean.ListBean> listBeans;
    private RecordTwoAdapter recordTwoAdapter;
    private int page = 1;
    private HashMap<String, String> hashMap;

    @Override
    protected int bindLayout() {
        return R.layout.activity_record_two;
    }

    @Override
    protected void initData() {
        backutil.setActivity(this);
        setWhiteBar();
        recordSmart.setEnableFooterFollowWhenLoadFinished(true);
        // getStringExtra returns null when the extra is absent, which leaves the title blank and
        // puts a null date in the map.
        String date = getIntent().getStringExtra("date");
        backutil.titleText.setText(date);
        hashMap = new HashMap<>();
        hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
        hashMap.put("currentPage", page + "");
        hashMap.put("date", date);
        listBeans = new ArrayList<>();
        presenter.reCord(hashMap);
        recordSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                hashMap.put("currentPage", page + "");
                presenter.reCord(hashMap);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                listBeans.clear();
                // The adapter exists only after the first successful reply, so a pull before then
                // has nothing to notify.
                if (recordTwoAdapter != null) {
                    recordTwoAdapter.notifyDataSetChanged();
                }
                page = 1;
                hashMap.put("currentPage", page + "");
                presenter.reCord(hashMap);
            }
        });


    }

    @Override
    public BasePresenter initPresenter() {
        return new AccountPresenterImpl();
    }

    @Override
    public void showMsg(String s) {
        try {
            recordSmart.finishRefresh();
            recordSmart.finishLoadMore();
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")) {
                RecordBean recordBean = GsonUtils.fromJson(s, RecordBean.class);
                // totalCount, not the page's list size, picks the branch, so an empty later page
                // with a non-zero total adds nothing and keeps the list shown.
                if (recordBean.getData().getTotalCount() != 0) {
                    recordRec.setVisibility(View.VISIBLE);
                    recordTxt.setVisibility(View.GONE);
                    for (int i = 0; i < recordBean.getData().getList().size(); i++) {
                        listBeans.add(recordBean.getData().getList().get(i));
                    }
                } else if (listBeans.isEmpty()) {
                    recordRec.setVisibility(View.GONE);
                    recordTxt.setVisibility(View.VISIBLE);
                }
                // The list gets its adapter only here, on the first 200 reply, so it has none
                // until then. Later replies reuse the same adapter.
                if (recordTwoAdapter == null) {
                    recordTwoAdapter = new RecordTwoAdapter(listBeans, this);
                    recordRec.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    recordRec.setAdapter(recordTwoAdapter);
                }
                recordTwoAdapter.notifyDataSetChanged();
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

}
