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

    private static int serverGender() throws Exception {
        return new JSONObject(HttpUtils.getInstance().aClass(ApiService.class).userCentre(TestSupport.ojb("lang", ""))
                .blockingFirst().string()).getJSONObject("data").getJSONObject("userInfo").getInt("gender");
    }

    @Test
    public void eachButtonSavesItsGenderAndTheProfileShowsIt() throws Exception {
        InformationActivity info = InformationActivityTest.openProfile();
        int[] buttons = {R.id.rb2, R.id.rb3, R.id.rb1};
        int[] genders = {1, 2, 0};
        int[] labels = {R.string.gender_male, R.string.gender_female, R.string.gender_secret};
        for (int i = 0; i < buttons.length; i++) {
            info.findViewById(R.id.information_gender).performClick();
            GenderActivity activity = Robolectric.buildActivity(GenderActivity.class,
                    shadowOf(info).getNextStartedActivity()).setup().get();
            int checked = i == 0 ? R.id.rb1 : buttons[i - 1];
            assertTrue(((android.widget.RadioButton) activity.findViewById(checked)).isChecked());
            activity.findViewById(buttons[i]).performClick();
            TestSupport.waitFor(activity::isFinishing);
            assertEquals(genders[i], SPUtils.getInstance("user").getInt("gender"));
            assertEquals(genders[i], serverGender());
            info = Robolectric.buildActivity(InformationActivity.class).setup().get();
            assertEquals(info.getString(labels[i]), ((TextView) info.findViewById(R.id.information_gender_t)).getText().toString());
        }
    }
}
