/*
 * Shows the success layout after a payment passes, with the title bar wired for back navigation;
 * it makes no server calls, so initPresenter returns null.
 */
package com.obrelia.pool.view.home.frag.user.kyc;

import butterknife.BindView;

import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;

public class AliResultActivity extends BaseActivity {
    @BindView(R.id.backutil)
    BackUtil backutil;
    @Override
    protected int bindLayout() {
        return R.layout.activity_ali_result;
    }

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.user_authentication);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
