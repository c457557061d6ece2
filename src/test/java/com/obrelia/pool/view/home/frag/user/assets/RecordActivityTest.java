/*
 * Tests the earnings record screens: the list of days with their sums, opened from the assets
 * screen, and the list of rewards for one day. Row counting, text reading, pulling the refresh
 * layout and scrolling come from AssetsActivityTest helpers. The asserts rely on the test backend
 * giving a new account three days and two rewards on the first day. The tests cover reload and
 * paging, a refused request while the list scrolls, and the unit shown for Chinese.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.pull;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.refreshAndScroll;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.rows;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Builds the record screen from the intent and waits until the list holds exactly the given
     * number of rows. It then checks that the empty-state text is hidden and returns the list,
     * whose context is the activity.
     */
    private static RecyclerView loaded(Intent intent, int rows) throws Exception {
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        RecyclerView rec = a.findViewById(R.id.record_rec);
        TestSupport.waitFor(() -> rows(rec) == rows);
        assertEquals(View.GONE, a.findViewById(R.id.record_txt).getVisibility());
        return rec;
    }

    @Test
    public void daysListWithTheirSumsReloadAndPageAndADayOpensItsRewards() throws Exception {
        TestSupport.signInNew();
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        assets.findViewById(R.id.assets_rela1).performClick();
        // The assets_rela1 row starts the record screen, and its intent is passed on unchanged.
        RecyclerView rec = loaded(shadowOf(assets).getNextStartedActivity(), 3);
        // The first day's sum of 14.5 matches its two rewards checked below: 2 plus 12.5.
        assertEquals("+14.5NT", text(rec.getChildAt(0), R.id.record_one_type));
        String date = text(rec.getChildAt(0), R.id.record_one_date);

        // A reload replaces the rows and the next page adds none.
        View smart = rec.getRootView().findViewById(R.id.record_smart);
        // The count stays 3 after both pulls. A reload that appended rows would show 6, and a next
        // page with rows would show more than 3.
        pull(smart, 300);
        assertEquals(3, rows(rec));
        pull(smart, -300);
        assertEquals(3, rows(rec));

        rec.getChildAt(0).findViewById(R.id.record_one_item).performClick();
        // The list's context is the RecordActivity, cast here to read the intent it started.
        Intent day = shadowOf((RecordActivity) rec.getContext()).getNextStartedActivity();
        assertEquals(date, day.getStringExtra("date"));
        RecordTwoActivity two = Robolectric.buildActivity(RecordTwoActivity.class, day).setup().get();
        RecyclerView rewards = two.findViewById(R.id.record_rec);
        // The rewards load asynchronously, so the test waits for both rows.
        TestSupport.waitFor(() -> rows(rewards) == 2);
        assertEquals("每日签到", text(rewards.getChildAt(0), R.id.record_item_name));
        assertEquals("+2NT", text(rewards.getChildAt(0), R.id.record_item_num));
        assertEquals("+12.5NT", text(rewards.getChildAt(1), R.id.record_item_num));
    }

    @Test
    public void bothListsScrollWhileAReloadIsOutAndARefusalEndsTheSpinner() throws Exception {
        TestSupport.signInNew();
        // The record screen loads its days with an empty intent and needs no extras from the
        // assets screen.
        RecyclerView days = loaded(new Intent(), 3);
        String date = text(days.getChildAt(0), R.id.record_one_date);
        // The rewards screen is opened directly with a date taken from the first day row.
        RecordTwoActivity two = Robolectric.buildActivity(RecordTwoActivity.class,
                new Intent().putExtra("date", date)).setup().get();
        RecyclerView rewards = two.findViewById(R.id.record_rec);
        TestSupport.waitFor(() -> rows(rewards) == 2);
        String token = SPUtils.getInstance("user").getString("token");
        // Both lists go through the same steps. Each finds its own record_smart layout in its own
        // root view.
        for (RecyclerView rec : new RecyclerView[]{days, rewards}) {
            View smart = rec.getRootView().findViewById(R.id.record_smart);
            refreshAndScroll(smart, rec);
            // After the reload started while the list scrolled, each list must settle back at its
            // loaded size: 3 days or 2 rewards.
            TestSupport.waitFor(() -> rows(rec) == (rec == days ? 3 : 2));
            // With the session gone the backend refuses; the spinner still stops.
            SPUtils.getInstance("user").put("token", "gone");
            pull(smart, 300);
            pull(smart, -300);
            // Restoring the token keeps the next loop pass and later tests on a valid session.
            SPUtils.getInstance("user").put("token", token);
        }
    }

    @Test
    public void chineseUsersGetTheUnitMei() throws Exception {
        TestSupport.signInNew();
        // The language is set before the screen is built, so the rows are formatted with the 枚
        // unit.
        SPUtils.getInstance("language").put("language", "zh");
        try {
            RecyclerView rec = loaded(new Intent(), 3);
            assertEquals("+14.5枚", text(rec.getChildAt(0), R.id.record_one_type));
        } finally {
            // utilcode keeps its SPUtils across tests: the next test must not inherit the language.
            SPUtils.getInstance("language").put("language", "");
        }
    }
}
