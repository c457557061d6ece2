/*
 * Builds the home screen as four fragments in a ViewPager, kept in step with a RadioGroup of four
 * buttons in both directions. TABS ties each button ID to a page by index. Checking a button moves
 * the pager without animation, and selecting a page checks its button. The two listeners call each
 * other, but the loop stops: selecting the page already shown, or checking the button already
 * checked, does nothing further.
 */
package com.obrelia.pool.view.home;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrelia.pool.R;
import com.obrelia.pool.adapter.HomeAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.view.home.frag.ChatFragment;
import com.obrelia.pool.view.home.frag.PoolFragment;
import com.obrelia.pool.view.home.frag.TaskFragment;
import com.obrelia.pool.view.home.frag.UserFragment;

import java.util.ArrayList;

/**
 * Home screen: the Pool, Task, social and Me tabs in a pager, selected by the bottom buttons.
 */
public class MainActivity extends BaseActivity {
    /**
     * The order must match the order of fragments added in initData, because index i is both the
     * button ID and the page position. With more pages than IDs, onPageSelected would index past
     * the end of this array.
     */
    private static final int[] TABS = {R.id.main_pool, R.id.main_task, R.id.main_social, R.id.main_user};

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        setBar();
        final ViewPager pager = findViewById(R.id.main_pager);
        final RadioGroup group = findViewById(R.id.main_group);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PoolFragment());
        fragments.add(new TaskFragment());
        fragments.add(new ChatFragment());
        fragments.add(new UserFragment());
        pager.setAdapter(new HomeAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all four fragments built on either side of the
        // current page, so switching tabs does not recreate them.
        pager.setOffscreenPageLimit(fragments.size());
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A linear lookup. For example, checking main_task finds i = 1 and shows page 1.
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        pager.setCurrentItem(i, false);
                    }
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                group.check(TABS[position]);
            }
        });
        // This runs after both listeners are attached, so the first button shows checked to match
        // the pager's starting page 0.
        group.check(TABS[0]);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
