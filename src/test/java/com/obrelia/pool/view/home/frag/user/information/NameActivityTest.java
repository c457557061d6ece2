/*
 * Tests the nickname screen opened from a new profile. The screen starts with the stored nickname
 * and refuses it unchanged. It shows the server's messages for a too-long or blank name and stays
 * open. A trimmed name is saved to the preferences and appears on the profile. The title button,
 * backUtil.titleBt, is the save action.
 */
package com.obrelia.pool.view.home.frag.user.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameActivityTest {

    @Test
    public void nicknameIsSavedAndAnUnchangedOneRefused() throws Exception {
        InformationActivity info = InformationActivityTest.openProfile();
        info.findViewById(R.id.information_nickname).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        NameActivity activity = Robolectric.buildActivity(NameActivity.class, next).setup().get();
        SPUtils user = SPUtils.getInstance("user");
        EditText edit = activity.findViewById(R.id.base_edit);
        // The field is prefilled with the stored nickname.
        assertEquals(user.getString("nickname"), edit.getText().toString());

        // Saving the nickname unchanged gives the name_error toast.
        activity.backUtil.titleBt.performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.name_error).equals(TestSupport.toast()));

        // The server refuses an empty name or one of more than 20 characters: its message shows, the screen stays.
        edit.setText("abcdefghijklmnopqrstuvwxyz");
        activity.backUtil.titleBt.performClick();
        TestSupport.waitFor(() -> "昵称不能超过20个字".equals(TestSupport.toast()));
        assertFalse(activity.isFinishing());
        // A single space gets the empty-name message, so the name is judged after surrounding
        // spaces are removed.
        edit.setText(" ");
        activity.backUtil.titleBt.performClick();
        TestSupport.waitFor(() -> "昵称不能为空".equals(TestSupport.toast()));
        assertFalse(activity.isFinishing());

        // "  Neo " is saved as "Neo": the surrounding spaces are trimmed, and the 3 characters
        // left are within the limit.
        edit.setText("  Neo ");
        activity.backUtil.titleBt.performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改成功", TestSupport.toast());
        assertEquals("Neo", user.getString("nickname"));
        info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("Neo", ((TextView) info.findViewById(R.id.information_nickname_name)).getText().toString());
    }
}
