package com.obrelia.pool.view.home.frag.user.assets;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.adapter.WithdrawAdapter;
import com.obrelia.pool.entity.MessageCode;
import com.obrelia.pool.entity.WithdrawBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The withdrawal history, paged like the deposit history; a pending withdrawal can be cancelled,
 * after which the reply's message shows and the list loads again.
 */
public class WithdrawalsRecordFragment extends RechargeRecordFragment {

    @Override
    protected void request(HashMap<String, String> hashMap) {
        presenter.cashRecord(hashMap);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(ArrayList<WithdrawBean.DataBean.ListBean> listBeans) {
        WithdrawAdapter adapter = new WithdrawAdapter(listBeans, getContext());
        adapter.getCancelId(new WithdrawAdapter.CancelId() {
            @Override
            public void getCancelId(int id) {
                presenter.cancelCashRecord(id);
            }
        });
        return adapter;
    }

    /**
     * Receives the reply of cancelling a withdrawal.
     */
    @Override
    public void showMsg(String s) {
        ToastUtils.showShort(GsonUtils.fromJson(s, MessageCode.class).getMsg());
        reload();
    }
}
