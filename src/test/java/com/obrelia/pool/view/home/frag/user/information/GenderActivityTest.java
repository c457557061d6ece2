/*
 * Opens the gender screen from a new profile, picks the second button, and checks that the choice
 * reaches the local preferences, the backend and the profile screen.
 */
package com.obrelia.pool.view.home.frag.user.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenderActivityTest {

    /**
     * Reads the gender the backend stores, from data.userInfo of a synchronous userCentre call.
     */
    private static int serverGender() throws Exception {
        return new JSONObject(HttpUtils.getInstance().create(ApiService.class).userCentre(TestSupport.ojb("lang", ""))
                .blockingFirst().string()).getJSONObject("data").getJSONObject("userInfo").getInt("gender");
    }

    @Test
    public void aButtonSavesItsGenderAndTheProfileShowsIt() throws Exception {
        InformationActivity info = InformationActivityTest.openProfile();
        info.findViewById(R.id.information_gender).performClick();
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // A new account, which the profile shows as gender_secret, opens with the first button
        // checked.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb1)).isChecked());
        // Picking a button saves at once and closes the screen, with no separate save step.
        activity.findViewById(R.id.rb2).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // The second button stands for gender 1, which the profile shows as gender_male.
        assertEquals(1, SPUtils.getInstance("user").getInt("gender"));
        assertEquals(1, serverGender());
        info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals(info.getString(R.string.gender_male), ((TextView) info.findViewById(R.id.information_gender_t)).getText().toString());
    }
}
