/*
 * Checks language switching on the settings screens. The helper taps a language option, checks
 * that the app restarts the home screen with a cleared task, replays that restart and returns a
 * new settings screen built under the chosen locale. The test switches to English and then back to
 * Chinese. It checks the stored preference, the translated title and which check mark a reopened
 * language screen shows. The language preference is emptied after each test.
 */
package com.obrelia.pool.view.home.frag.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.view.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @After
    public void reset() {
        // Pending main-thread work runs first, so a late write cannot land after the reset below.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty value puts the next test back on the default language.
        SPUtils.getInstance("language").put("language", "");
    }

    /** Chooses a language and follows the restart; returns the settings screen opened afterwards. */
    private static SettingActivity choose(int id) {
        // A new language screen is built on each call, so it starts with no click already
        // recorded.
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(id).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so no screen built under the old locale stays behind.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Replaying the restart intent on the home screen applies the new language before settings
        // is built.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void chosenLanguageIsMarkedAndShown() throws Exception {
        TestSupport.signInNew();
        // In this layout the third option stores "en" and the first stores "zh".
        SettingActivity settings = choose(R.id.language_three);
        assertEquals("en", SPUtils.getInstance("language").getString("language"));
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.title_text)).getText().toString());
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.language_en).getVisibility());
        // Only the chosen language shows its mark, so the Chinese mark must be hidden.
        assertEquals(View.GONE, again.findViewById(R.id.language_zh).getVisibility());

        settings = choose(R.id.language_one);
        assertEquals("zh", SPUtils.getInstance("language").getString("language"));
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_text)).getText().toString());
        again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.language_zh).getVisibility());
    }
}
