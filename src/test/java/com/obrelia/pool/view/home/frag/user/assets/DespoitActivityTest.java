/*
 * Tests the deposit screen: picking a currency through TypeActivity, showing that currency's
 * address, copying it to the clipboard, saving its QR image to DCIM behind the storage permission,
 * and switching currency through onNewIntent. A second test holds back the QR download for the
 * first currency until after the second currency is shown, and checks that the saved image still
 * encodes the address on screen. pick and click are public so other tests can reuse them.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import static com.obrelia.pool.view.home.frag.user.assets.AssetsActivityTest.rows;
import static com.obrelia.pool.TestSupport.ojb;
import static com.obrelia.pool.TestSupport.toast;
import static com.obrelia.pool.view.home.frag.user.assets.DrawActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelia.pool.R;
import com.obrelia.pool.TestSupport;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DespoitActivityTest {

    /** Opens TypeActivity from the intent, taps the currency's row and returns what it starts. */
    public static Intent pick(Intent typeIntent, int row) throws Exception {
        // The currency list loads after setup, so the helper waits for its three rows. Tapping a
        // row must finish TypeActivity and start the next screen; in these tests row 1 leads to
        // currency id 2 (USDT) and row 2 to ETH.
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

    /** Grants storage and taps save until the QR image, once fetched, is in the gallery it returns. */
    private static File grantAndSave(DespoitActivity a) throws Exception {
        // With the permission already granted, a tap on save goes straight to writing, and DCIM
        // exists to receive the file.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // Save is tapped again on each poll because the QR image may not be fetched yet; polling
        // stops at the save_success toast.
        TestSupport.waitFor(() -> {
            click(a, R.id.despoit_bt1);
            return a.getString(R.string.save_success).equals(toast());
        });
        return dcim;
    }

    /** The text of the QR code in the newest picture of the gallery. */
    private static String savedQr(File dcim) throws Exception {
        File[] files = dcim.listFiles();
        // Files are sorted by path, and the last one in name order is taken as the newest.
        Arrays.sort(files);
        byte[] bytes = java.nio.file.Files.readAllBytes(files[files.length - 1].toPath());
        // The image is decoded to ARGB pixels, turned into luminance and binarized for ZXing;
        // decode throws if it finds no QR code.
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstCurrencysQrArrivingAfterTheSecondsIsNotTheOneSaved() throws Exception {
        TestSupport.signInNew();
        // The USDT address (currency 2) is fetched through the API first so the test knows which
        // download to hold.
        String usdt = new JSONObject(api().rechrage(ojb("lang", "", "currencyId", "2")).blockingFirst().string())
                .getJSONObject("data").getString("address");
        // With heldQr set to this address, the USDT QR download stays pending until it is cleared
        // below.
        TestSupport.backend().heldQr = usdt;
        ActivityController<DespoitActivity> c = Robolectric.buildActivity(DespoitActivity.class,
                new Intent().putExtra("id", 2).putExtra("coin", "USDT")).setup();
        DespoitActivity a = c.get();
        TextView address = a.findViewById(R.id.despoit_address);
        TestSupport.waitFor(() -> usdt.equals(address.getText().toString()));
        // A new intent for ETH (id 3) reaches the same activity, and the address text changes
        // while the USDT download is still held.
        c.newIntent(new Intent().putExtra("id", 3).putExtra("coin", "ETH"));
        TestSupport.waitFor(() -> !usdt.equals(address.getText().toString()));
        File dcim = grantAndSave(a);

        // Now the first download ends; saving again still stores the ETH address.
        Thread first = null;
        // The held download is found as a thread with a stack frame in an inner class of
        // DespoitActivity, whose name starts with the class name plus "$"; the last match is kept.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) {
                first = f.getClassName().startsWith(DespoitActivity.class.getName() + "$") ? t.getKey() : first;
            }
        }
        // Clearing heldQr lets the USDT download end, and join waits for it, so the late reply has
        // arrived before the final save.
        TestSupport.backend().heldQr = null;
        first.join();
        click(a, R.id.despoit_bt1);
        // The newest saved image must encode the ETH address shown, not the USDT one that arrived
        // late.
        assertEquals(address.getText().toString(), savedQr(dcim));
    }

    @Test
    public void aPickedCurrencyShowsItsAddressToCopyAndSaveAndAnotherComesBackThroughNewIntent() throws Exception {
        TestSupport.signInNew();
        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class).setup().get();
        assets.findViewById(R.id.assets_despoit).performClick();
        Intent typeIntent = shadowOf(assets).getNextStartedActivity();
        // The deposit button opens the type list with type 1.
        assertEquals(1, typeIntent.getIntExtra("type", 0));
        Intent intent = pick(typeIntent, 1);
        assertEquals(DespoitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));

        ActivityController<DespoitActivity> c = Robolectric.buildActivity(DespoitActivity.class, intent).setup();
        DespoitActivity a = c.get();
        TextView address = a.findViewById(R.id.despoit_address);
        // The address comes from a request, so the test waits for text starting with "0x".
        TestSupport.waitFor(() -> address.getText().toString().startsWith("0x"));
        assertEquals("USDT", ((TextView) a.findViewById(R.id.despoit_type)).getText().toString());

        click(a, R.id.despoit_bt2);
        assertEquals(a.getString(R.string.copy_success), toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Saving asks for the storage permission; refused, it says so.
        click(a, R.id.despoit_bt1);
        // Robolectric only records the request, so the test answers it by calling
        // onRequestPermissionsResult with a denial itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.waitFor(() -> a.getString(R.string.write_permission).equals(toast()));

        // Granted, the QR image goes into the gallery once it has been fetched.
        File dcim = grantAndSave(a);
        assertTrue(dcim.list().length > 0);

        // Another currency, picked through the type list, comes back to this screen.
        String usdt = address.getText().toString();
        // Tapping the currency row starts TypeActivity. Row 2's intent is then delivered through
        // newIntent, which changes the type label at once, while the new address arrives later.
        click(a, R.id.despoit_type_rela);
        c.newIntent(pick(shadowOf(a).getNextStartedActivity(), 2));
        assertEquals("ETH", ((TextView) a.findViewById(R.id.despoit_type)).getText().toString());
        TestSupport.waitFor(() -> !address.getText().toString().equals(usdt));
    }
}
