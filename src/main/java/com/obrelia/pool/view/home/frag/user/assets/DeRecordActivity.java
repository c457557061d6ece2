/*
 * Shows a two-tab history screen. A ViewPager holds a withdrawal page at index 0 and a deposit
 * page at index 1, and two TextViews act as tab headers. Tapping a header moves the pager to its
 * page. A page-change listener restyles both headers, so swiping and tapping keep the header
 * highlight in step with the visible page. No presenter is used.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.RecordTabAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.utils.BackUtil;

import java.util.ArrayList;

public class DeRecordActivity extends BaseActivity {


    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.de_deposit)
    TextView deDeposit;
    @BindView(R.id.de_withdraw)
    TextView deWithdraw;
    @BindView(R.id.record_viewpager)
    ViewPager recordViewPager;
    /**
     * The order of these pages must match the titles list and the header mapping: withdraw is 0,
     * deposit is 1.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void initData() {
        setWhiteBar();
        backutil.titleText.setText(R.string.user_history);
        backutil.setActivity(this);
        fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.user_withdraw));
        titles.add(getString(R.string.user_deposit));
        fragments.add(new WithdrawalsRecordFragment());
        fragments.add(new RechargeRecordFragment());
        RecordTabAdapter tabAdapter = new RecordTabAdapter(getSupportFragmentManager(), fragments, titles);
        recordViewPager.setAdapter(tabAdapter);
        recordViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Context.getDrawable(int) needs API 21, hence the annotation on this callback.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the withdraw header and dims the deposit header; position
                // 1 does the reverse. The pager does not call this for the page shown at start, so
                // the initial header look comes from the layout.
                if (position == 0) {
                    deWithdraw.setTextColor(ColorUtils.getColor(R.color.mywhite));
                    deWithdraw.setBackground(getDrawable(R.drawable.derecord_tab1));
                    deDeposit.setTextColor(ColorUtils.getColor(R.color.text_user));
                    deDeposit.setBackground(getDrawable(R.drawable.derecord_tab2_n));
                }
                if (position == 1) {
                    deDeposit.setTextColor(ColorUtils.getColor(R.color.mywhite));
                    deDeposit.setBackground(getDrawable(R.drawable.derecord_tab2));
                    deWithdraw.setTextColor(ColorUtils.getColor(R.color.text_user));
                    deWithdraw.setBackground(getDrawable(R.drawable.derecord_tab1_n));
                }


            }
        });
    }

    @OnClick({R.id.de_deposit, R.id.de_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.de_deposit:
                // Deposit maps to page 1 and withdraw maps to page 0, matching the fragment order
                // above.
                recordViewPager.setCurrentItem(1);
                break;
            case R.id.de_withdraw:
                recordViewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_de_record;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
