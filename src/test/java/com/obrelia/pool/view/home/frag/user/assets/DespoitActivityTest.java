package com.obrelia.pool.view.home.frag.user.assets;

import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.rows;
import static com.obrelia.pool.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DespoitActivityTest {

    /** Opens TypeActivity from the intent, taps the currency's row and returns what it starts. */
    public static Intent pick(Intent typeIntent, int row) throws Exception {
        TypeActivity type = Robolectric.buildActivity(TypeActivity.class, typeIntent).setup().get();
        RecyclerView rec = type.findViewById(R.id.type_recycer);
        TestSupport.waitFor(() -> rows(rec) == 3);
        rec.getChildAt(row).findViewById(R.id.type_item).performClick();
        assertTrue(type.isFinishing());
        return shadowOf(type).getNextStartedActivity();
    }

    /** Taps a view; ButterKnife takes the next tap only after the looper has run. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedCurrencyShowsItsAddressToCopyAndSaveAndAnotherComesBackThroughNewIntent() throws Exception {
        TestSupport.signInNew();
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        assets.findViewById(R.id.assets_despoit).performClick();
        Intent typeIntent = shadowOf(assets).getNextStartedActivity();
        assertEquals(1, typeIntent.getIntExtra("type", 0));
        Intent intent = pick(typeIntent, 1);
        assertEquals(DespoitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));

        ActivityController<DespoitActivity> c = Robolectric.buildActivity(DespoitActivity.class, intent).setup();
        DespoitActivity a = c.get();
        TextView address = a.findViewById(R.id.despoit_address);
        TestSupport.waitFor(() -> address.getText().toString().startsWith("0x"));
        assertEquals("USDT", ((TextView) a.findViewById(R.id.despoit_type)).getText().toString());

        click(a, R.id.despoit_bt2);
        assertEquals(a.getString(R.string.copy_success), toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving asks for the storage permission; refused, it says so.
        click(a, R.id.despoit_bt1);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(() -> a.getString(R.string.write_permission).equals(toast()));

        // Granted, the QR image goes into the gallery once it has been fetched.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        TestSupport.waitFor(() -> {
            click(a, R.id.despoit_bt1);
            return a.getString(R.string.save_success).equals(toast());
        });
        assertTrue(dcim.list().length > 0);

        // Another currency, picked through the type list, comes back to this screen.
        String usdt = address.getText().toString();
        click(a, R.id.despoit_type_rela);
        c.newIntent(pick(shadowOf(a).getNextStartedActivity(), 2));
        assertEquals("ETH", ((TextView) a.findViewById(R.id.despoit_type)).getText().toString());
        TestSupport.waitFor(() -> !address.getText().toString().equals(usdt));
    }
}
