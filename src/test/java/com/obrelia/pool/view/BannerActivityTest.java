/*
 * Drives the three-page guide screen through its pager and checks that the start button appears
 * only on the last page. It also checks which drawable each page dot shows, and that tapping the
 * start button opens the login screen and finishes the guide.
 */
package com.obrelia.pool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void guideShowsThreePagesAndOpensLoginFromTheLast() {
        // The start button is a ButterKnife-bound click and no backend is involved here, so clicks
        // are switched back on directly.
        TestSupport.clicksOn();
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pagers);
        View start = activity.findViewById(R.id.spl_bt);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(1);
        // On page index 1 the second dot holds R.drawable.dot and the first holds dot2, so the
        // current page's dot is the one marked with the dot drawable.
        assertEquals(R.drawable.dot, shadowOf(((ImageView) activity.findViewById(R.id.spl_img2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot2, shadowOf(((ImageView) activity.findViewById(R.id.spl_img1)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(2);
        // Index 2 is the last of the three pages, and only there does the start button turn
        // visible.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guide finishes itself after starting the login screen, so pressing back does not
        // return to it.
        assertTrue(activity.isFinishing());
    }
}
