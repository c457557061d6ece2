/*
 * Tests the assets screen opened from the Me tab and holds the static helpers that the other
 * assets tests import: dragging a refresh layout and waiting for the reply, laying a list out to
 * count its rows, and reading a row's text. The test waits until MainActivity has stored assetsCNY
 * in the "user" preferences. It then checks that the assets screen shows that value with a "≈"
 * prefix and one row per currency, and that a refused refresh keeps the rows it already had.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetsActivityTest {

    /** Pulls like drag, then waits until the layout has been told the reply came (its spinner stops). */
    public static void pull(View smart, float dy) throws Exception {
        TestSupport.drag(smart, dy);
        // The layout's private refreshing and loading flags are read by reflection;
        // getDeclaredField throws if the layout's class does not declare them.
        java.lang.reflect.Field refreshing = smart.getClass().getDeclaredField("refreshing");
        java.lang.reflect.Field loading = smart.getClass().getDeclaredField("loading");
        refreshing.setAccessible(true);
        loading.setAccessible(true);
        // At least one flag must be set right after the drag, which proves the drag started a
        // refresh or a load rather than doing nothing.
        assertTrue(refreshing.getBoolean(smart) || loading.getBoolean(smart));
        TestSupport.waitFor(() -> !refreshing.getBoolean(smart) && !loading.getBoolean(smart));
    }

    /** Lays the list out as a frame would and returns its row count. */
    public static int rows(RecyclerView rec) {
        // Exact specs of 480 by 2000 pixels give every row room, so the child count equals the
        // number of rows bound, not just the rows that fit on screen.
        rec.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 480, 2000);
        return rec.getChildCount();
    }

    /**
     * Lays the list out 50 pixels high, as a short screen would, pulls to refresh and scrolls down
     * before the reply is in.
     */
    public static void refreshAndScroll(View smart, RecyclerView rec) {
        // At 50 pixels high only part of the list is laid out, so the 100-pixel scroll happens
        // while the refresh started by the 300-pixel drag is still waiting for its reply.
        rec.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 480, 50);
        TestSupport.drag(smart, 300);
        rec.scrollBy(0, 100);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabOpensTheBalancesOneRowPerCurrencyAndARefusalShowsItsMessage() throws Exception {
        TestSupport.signInNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity fills assetsCNY after its own request, so the assets screen is opened only
        // once that value is no longer empty.
        TestSupport.waitFor(() -> !SPUtils.getInstance("user").getString("assetsCNY").isEmpty());
        main.findViewById(R.id.wallet_number).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AssetsActivity.class.getName(), next.getComponent().getClassName());

        AssetsActivity a = Robolectric.buildActivity(AssetsActivity.class, next).setup().get();
        assertEquals("≈" + SPUtils.getInstance("user").getString("assetsCNY"),
                ((TextView) a.findViewById(R.id.assets_number)).getText().toString());
        RecyclerView rec = a.findViewById(R.id.property_rec);
        // Three rows: NT first and USDT second, as the next checks require.
        TestSupport.waitFor(() -> rows(rec) == 3);
        View nt = rec.getChildAt(0);
        assertEquals("NT", text(nt, R.id.property_item_type));
        // The balance and CNY figures are the test backend's data for a new account.
        assertEquals("543.5", text(nt, R.id.property_item_balance));
        assertEquals("≈￥271.75", text(nt, R.id.property_item_balanceCny));
        assertEquals("USDT", text(rec.getChildAt(1), R.id.property_item_type));

        // Pull-to-refresh asks again; with the session gone the backend refuses.
        SPUtils.getInstance("user").put("token", "gone");
        TestSupport.drag(a.findViewById(R.id.property_smart), 300);
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(TestSupport.toast()));
        // After the refusal the list still has its three rows, so a failed refresh does not clear
        // what was shown.
        assertEquals(3, rows(rec));
    }
}
