/*
 * Signs in a fresh account and builds the home screen, which must have four pages. Each bottom
 * radio button must select the page with its own index, and setting the pager must check the
 * matching button. Finally the test waits until the user tab shows a name loaded from the backend.
 */
package com.obrelia.pool.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabsSwitchByTheBottomButtonsAndTheMeTabLoads() throws Exception {
        TestSupport.signInNew();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] buttons = {R.id.main_pool, R.id.main_task, R.id.main_social, R.id.main_user};
        // The loop runs from the last button to the first so that each click moves the pager away
        // from its current page; the pager starts on index 0.
        for (int i = buttons.length - 1; i >= 0; i--) {
            ((RadioButton) activity.findViewById(buttons[i])).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        pager.setCurrentItem(3);
        assertTrue(((RadioButton) activity.findViewById(R.id.main_user)).isChecked());
        // The name arrives from a background request, so the test waits until it starts with
        // "User".
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.user_name)).getText().toString().startsWith("User"));
    }
}
