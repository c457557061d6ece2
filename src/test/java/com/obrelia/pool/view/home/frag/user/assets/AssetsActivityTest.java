package com.obrelia.pool.view.home.frag.user.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssetsActivityTest {

    /** Pulls the refresh layout down (dy > 0) or up (dy < 0). */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Pulls like drag, then waits until the layout has been told the reply came (its spinner stops). */
    public static void pull(View smart, float dy) throws Exception {
        drag(smart, dy);
        java.lang.reflect.Field refreshing = smart.getClass().getDeclaredField("refreshing");
        java.lang.reflect.Field loading = smart.getClass().getDeclaredField("loading");
        refreshing.setAccessible(true);
        loading.setAccessible(true);
        assertTrue(refreshing.getBoolean(smart) || loading.getBoolean(smart));
        TestSupport.waitFor(() -> !refreshing.getBoolean(smart) && !loading.getBoolean(smart));
    }

    /** Lays the list out as a frame would and returns its row count. */
    public static int rows(RecyclerView rec) {
        rec.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 480, 2000);
        return rec.getChildCount();
    }

    /** The text of the latest toast; utilcode shows it in a view of its own. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : textIn(t.getView());
    }

    private static String textIn(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String s = textIn(((ViewGroup) v).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabOpensTheBalancesOneRowPerCurrencyAndARefusalShowsItsMessage() throws Exception {
        TestSupport.signInNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !SPUtils.getInstance("user").getString("assetsCNY").isEmpty());
        main.findViewById(R.id.wallet_number).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AssetsActivity.class.getName(), next.getComponent().getClassName());

        AssetsActivity a = Robolectric.buildActivity(AssetsActivity.class, next).setup().get();
        assertEquals("≈" + SPUtils.getInstance("user").getString("assetsCNY"),
                ((TextView) a.findViewById(R.id.assets_number)).getText().toString());
        RecyclerView rec = a.findViewById(R.id.property_rec);
        TestSupport.waitFor(() -> rows(rec) == 3);
        View nt = rec.getChildAt(0);
        assertEquals("NT", text(nt, R.id.property_item_type));
        assertEquals("543.5", text(nt, R.id.property_item_balance));
        assertEquals("≈￥271.75", text(nt, R.id.property_item_balanceCny));
        assertEquals("USDT", text(rec.getChildAt(1), R.id.property_item_type));

        // Pull-to-refresh asks again; with the session gone the backend refuses.
        SPUtils.getInstance("user").put("token", "gone");
        drag(a.findViewById(R.id.property_smart), 300);
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals(3, rows(rec));
    }
}
