/*
 * Tests the record screen, a ViewPager with a withdrawal page and a deposit page. Withdrawals load
 * page by page, the tab colours follow the pager in both directions, and a pending withdrawal can
 * be cancelled from its row so that the balance comes back. Withdrawals are made directly through
 * the API helper taken from DrawActivityTest, so records exist before the screen opens. Each page
 * is found by its fragment class among the support fragment manager's fragments.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import static com.obrelia.pool.TestSupport.ojb;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.pull;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.refreshAndScroll;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.rows;
import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.text;
import static com.obrelia.pool.TestSupport.toast;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.api;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.dialogAfter;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.message;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.passCheck;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeRecordActivityTest {

    /** Asks to withdraw 100 NT through the API; returns the withdrawal's id. */
    private static String withdraw() throws Exception {
        // Asks for a withdrawal of size 100 in currency 1 and takes the id as everything after the
        // first "id=" in data.sccessUrl; for example "…?id=42" gives "42".
        String url = new JSONObject(api().addCash(ojb("size", "100", "currencyId", "1", "account", "0xfeed"))
                .blockingFirst().string()).getJSONObject("data").getString("sccessUrl");
        return url.substring(url.indexOf("id=") + 3);
    }

    private static View page(DeRecordActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        // The error names the class when no fragment of that class is attached.
        throw new AssertionError(type + " not shown");
    }

    private static int color(DeRecordActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void withdrawalsAndDepositsPageByPageOnTwoSwitchablePages() throws Exception {
        TestSupport.signInNew();
        passCheck();
        // Eleven withdrawals, each cancelled at once, make one more than the first page of 10, so
        // a second page is needed to show them all.
        for (int i = 0; i < 11; i++) {
            api().cancelCashRecord(ojb("id", withdraw())).blockingFirst().string();
        }
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        assets.findViewById(R.id.assets_history).performClick();
        DeRecordActivity a = Robolectric.buildActivity(DeRecordActivity.class,
                shadowOf(assets).getNextStartedActivity()).setup().get();

        View out = page(a, WithdrawalsRecordFragment.class);
        RecyclerView cash = out.findViewById(R.id.record_rec);
        TestSupport.waitFor(() -> rows(cash) == 10);
        View row = cash.getChildAt(0);
        assertEquals("-100NT", text(row, R.id.withdraw_item_num));
        assertEquals("已取消", text(row, R.id.withdraw_item_result));
        // A cancelled row hides its cancel button.
        assertEquals(View.GONE, row.findViewById(R.id.withdraw_item_bt).getVisibility());
        refreshAndScroll(out.findViewById(R.id.record_smart), cash);
        // A refresh, even one scrolled during its wait, leaves exactly the first page of 10 and
        // does not append to it.
        TestSupport.waitFor(() -> rows(cash) == 10);
        // An upward pull loads the next page, bringing the list to all 11 rows.
        pull(out.findViewById(R.id.record_smart), -300);
        assertEquals(11, rows(cash));

        ViewPager pager = a.findViewById(R.id.record_viewpager);
        int white = a.getResources().getColor(R.color.mywhite);
        // Tapping the deposit tab moves the pager to page 1 and paints that tab white.
        a.findViewById(R.id.de_deposit).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(white, color(a, R.id.de_deposit));
        RecyclerView in = page(a, RechargeRecordFragment.class).findViewById(R.id.record_rec);
        TestSupport.waitFor(() -> rows(in) == 3);
        // The deposit page shows three records from the backend, with ETH first and NT last.
        assertEquals("+0.2ETH", text(in.getChildAt(0), R.id.rechange_item_num));
        assertEquals("+500NT", text(in.getChildAt(2), R.id.rechange_item_num));

        // Moving the pager in code also repaints the tabs: withdraw turns white and deposit does
        // not.
        pager.setCurrentItem(0);
        assertEquals(white, color(a, R.id.de_withdraw));
        assertTrue(white != color(a, R.id.de_deposit));
    }

    @Test
    public void aPendingWithdrawalIsCancelledFromItsRowAndTheBalanceComesBack() throws Exception {
        TestSupport.signInNew();
        passCheck();
        // One withdrawal of 100 is left pending so that its row offers the cancel button.
        withdraw();
        DeRecordActivity a = Robolectric.buildActivity(DeRecordActivity.class).setup().get();
        RecyclerView cash = page(a, WithdrawalsRecordFragment.class).findViewById(R.id.record_rec);
        TestSupport.waitFor(() -> rows(cash) == 1);
        assertEquals("审核中", text(cash.getChildAt(0), R.id.withdraw_item_result));
        cash.getChildAt(0).findViewById(R.id.withdraw_item_bt).performClick();
        AlertDialog d = dialogAfter(null);
        assertEquals("是否取消提币", message(d));
        // On this dialog the negative button is the one that carries out the cancel.
        press(d, AlertDialog.BUTTON_NEGATIVE);
        TestSupport.waitFor(() -> "已取消提币，资产已退回".equals(toast()));
        TestSupport.waitFor(() -> rows(cash) == 1 && "已取消".equals(text(cash.getChildAt(0), R.id.withdraw_item_result)));
        assertEquals(View.GONE, cash.getChildAt(0).findViewById(R.id.withdraw_item_bt).getVisibility());
        // The wallet balance is back at 543.5, the same figure the assets test expects for a new
        // account, so the 100 was returned.
        assertTrue(api().walletHome(ojb("lang", "")).blockingFirst().string().contains("\"balance\":\"543.5\""));
    }
}
