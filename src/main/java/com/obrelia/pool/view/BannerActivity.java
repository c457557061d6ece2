/*
 * Shows a swipeable sequence of full-screen images built from the page resource array. It keeps
 * three indicator dots in step with the selected page and reveals a button only on the last page.
 * Tapping that button opens the login screen and finishes this one, and the overridden finish adds
 * a slide transition. Views reach the annotated fields through the matching ButterKnife binding
 * class.
 */
package com.obrelia.pool.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obrelia.pool.R;
import com.obrelia.pool.adapter.SplAdapter;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class BannerActivity extends BaseActivity {

    /**
     * One image view is built per entry, and the last index here decides when the button appears;
     * the dot switch below handles exactly three positions.
     */
    private int[] page = {R.mipmap.page1, R.mipmap.page2, R.mipmap.page3};
    @BindView(R.id.pagers)
    ViewPager pagers;
    @BindView(R.id.spl_bt)
    TextView splBt;
    @BindView(R.id.spl_img1)
    ImageView splImg1;
    @BindView(R.id.spl_img2)
    ImageView splImg2;
    @BindView(R.id.spl_img3)
    ImageView splImg3;

    @Override
    protected int bindLayout() {
        return R.layout.activity_spl;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        setBar();
        // Declared final so the page listener can compare the selected position against its size.
        final List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < page.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(page[i]);
            imageViews.add(imageView);
        }
        SplAdapter adapter = new SplAdapter(imageViews);
        pagers.setAdapter(adapter);

        splBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide is closed right after launching login, so back navigation from login
                // does not return here.
                startActivity(LoginActivity.class);
                finish();
            }
        });

        pagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, selecting position 2 makes the button visible and fades its
                // alpha from 0 to 1 over 1000 ms each time. Any other position hides it with GONE,
                // which also removes it from layout.
                if(position == imageViews.size() - 1){
                    splBt.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(splBt, "alpha", 0, 1);
                    animator.setDuration(1000);
                    animator.start();
                } else {
                    splBt.setVisibility(View.GONE);
                }
                // Marks the selected page with dot and the other two with dot2; positions outside
                // 0 to 2 match no case and leave the dots unchanged.
                switch (position) {
                    case 0:
                        splImg1.setImageResource(R.drawable.dot);
                        splImg2.setImageResource(R.drawable.dot2);
                        splImg3.setImageResource(R.drawable.dot2);
                        break;
                    case 1:
                        splImg1.setImageResource(R.drawable.dot2);
                        splImg2.setImageResource(R.drawable.dot);
                        splImg3.setImageResource(R.drawable.dot2);
                        break;
                    case 2:
                        splImg1.setImageResource(R.drawable.dot2);
                        splImg2.setImageResource(R.drawable.dot2);
                        splImg3.setImageResource(R.drawable.dot);
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the right-in, left-out slide replaces the default exit
        // animation, both for the button tap and for any other finish call.
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
    }


}
