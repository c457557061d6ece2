/*
 * Tests the profile screen. It covers the stored values the screen shows, the phone row refusing a
 * rebind, the email row opening the bind form, the avatar flow and a denied permission. The avatar
 * flow runs from the permission prompt through the picker result and upload to the image reload.
 * openProfile is also used by the bind, gender and nickname tests. It clears the "user"
 * preferences, signs in a new account and waits for the Me tab to store the udid, so the profile
 * reads filled preferences. The @After hook drains pending main-looper work after each test.
 */
package com.obrelia.pool.view.home.frag.user.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.HttpUtils;
import com.obrelia.pool.view.home.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @After
    public void idle() {
        // Runs what is still queued on the main looper, so work posted during a test finishes
        // inside that test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account, its Me tab loaded, and the profile screen opened from it. */
    static InformationActivity openProfile() throws Exception {
        // Clearing first matters because the wait below only checks for a non-empty udid. A udid
        // left from an earlier account would end the wait at once.
        SPUtils.getInstance("user").clear();
        TestSupport.signInNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !SPUtils.getInstance("user").getString("udid").isEmpty());
        main.findViewById(R.id.user_info_rela).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InformationActivity.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
    @Test
    public void profileShowsTheStoredValuesAndRefusesToRebindThePhone() throws Exception {
        InformationActivity activity = openProfile();
        SPUtils user = SPUtils.getInstance("user");
        assertEquals(user.getString("nickname"), text(activity, R.id.information_nickname_name));
        assertEquals(user.getString("udid"), text(activity, R.id.information_id));
        // A new account shows gender_secret and level LV1. Its phone is bound at sign-in, so the
        // phone arrow is hidden while the email arrow shows.
        assertEquals(activity.getString(R.string.gender_secret), text(activity, R.id.information_gender_t));
        assertEquals("LV1", text(activity, R.id.information_level_t));
        assertEquals(user.getString("phoneValue"), text(activity, R.id.information_phone_t));
        assertEquals(View.GONE, activity.findViewById(R.id.information_phone_a).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.information_email_a).getVisibility());

        // The bound phone only toasts change_toast, and no activity is started.
        activity.findViewById(R.id.information_phone).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.change_toast).equals(TestSupport.toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.information_email).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        // isType 1 selects the email form, and 2 the phone form.
        assertEquals(1, bind.getIntExtra("isType", 0));
    }

    @Test
    public void avatarIsPickedUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera is granted before the click, so the prompt asks only for what is still
        // missing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        InformationActivity activity = openProfile();
        activity.findViewById(R.id.information_pic).performClick();
        // The camera was allowed before; the user allows storage in the prompt a second later.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        Thread.sleep(1000);
        // Robolectric does not answer the prompt itself, so the test grants the permissions and
        // calls the result by hand. A new int array is all zeros, which equals PERMISSION_GRANTED
        // for each entry.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[prompt.requestedPermissions.length]);
        // Latest first: one picker, after the system's prompt.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing else was started, so the picker opened exactly once.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The selector hands back one cropped, compressed picture.
        File file = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 32×32 PNG, so the upload has a readable image file.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The original, cut and compressed paths all point to the same file, so any path the
        // screen picks from the result is readable.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCut(true);
        media.setCutPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        ImageView pic = activity.findViewById(R.id.information_pic_img);
        // Kept to detect the reload by identity after the upload.
        Drawable before = pic.getDrawable();
        // Delivers the picker's answer as RESULT_OK with a list of one picture, in the format
        // PictureSelector reads back.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // Polls the backend until the portrait address contains /img/upload/, which shows the
        // upload was saved.
        TestSupport.waitFor(() -> new JSONObject(HttpUtils.getInstance().create(ApiService.class)
                .userCentre(TestSupport.ojb("lang", "")).blockingFirst().string()).getJSONObject("data")
                .getJSONObject("userInfo").getString("portrait").contains("/img/upload/"));
        TestSupport.waitFor(() -> pic.getDrawable() != before);

        // Back from the nickname screen, the new picture's address is still the one loaded.
        activity.findViewById(R.id.information_nickname).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        // Reads the Glide request kept in the image view's tag and its private model field by
        // reflection, to see which address the last load used. An address from before the upload
        // would fail the check.
        Object request = pic.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(model.get(request).toString().contains("/img/upload/"));
    }

    @Test
    public void deniedPermissionShowsAToast() throws Exception {
        InformationActivity activity = openProfile();
        activity.findViewById(R.id.information_pic).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Every requested permission is answered as denied.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // A denial ends in the permission_toast toast instead of the picker.
        TestSupport.waitFor(() -> activity.getString(R.string.permission_toast).equals(TestSupport.toast()));
        // Only the system's permission request was started, no picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
