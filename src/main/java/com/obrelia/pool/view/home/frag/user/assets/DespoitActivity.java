/*
 * Shows the deposit address for one coin and lets the user copy it or save its QR image to the
 * device. initData and onNewIntent both read the "coin" and "id" extras and ask the presenter for
 * deposit details in the stored language. The reply arrives in showMsg, which fills in the
 * address, loads the QR image into the view with Glide and starts a background thread that
 * downloads the same image into the bitmap field. The save button writes that field, so it only
 * has an image once the thread has finished. The copy button reads the address text on screen.
 */
package com.obrelia.pool.view.home.frag.user.assets;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.DespoitBean;
import com.obrelia.pool.mvp.account.AccountContract;
import com.obrelia.pool.mvp.account.AccountModelImpl;
import com.obrelia.pool.mvp.account.AccountPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class DespoitActivity extends BaseActivity<AccountModelImpl, AccountPresenterImpl> implements AccountContract.AccountView {
    @BindView(R.id.backutil)
    BackUtil backutil;
    @BindView(R.id.despoit_type)
    TextView despoitType;
    @BindView(R.id.ecode_img)
    ImageView ecodeImg;
    @BindView(R.id.despoit_address)
    TextView despoitAddress;
    @BindView(R.id.despoit_txt)
    TextView despoitTxt;
    /**
     * URL of the QR image from the latest successful reply; each download thread compares its own
     * URL against this to tell whether it is still current.
     */
    private String addressQrcode;
    private DespoitBean despoitEntity;
    private ClipboardManager cm;
    private ClipData mClipData;
    /**
     * Written by the download thread and read by the save button on the UI thread; it stays null
     * until a download decodes an image.
     */
    private Bitmap bitmap;

    @Override
    protected int bindLayout() {
        return R.layout.activity_despoit;
    }

    @Override
    protected void initData() {
        backutil.setActivity(this);
        backutil.titleText.setText(R.string.assets_history1);
        setWhiteBar();
        despoitType.setText(getIntent().getStringExtra("coin"));
        // The id defaults to 0 when the extra is missing and is sent as text, so id 7 goes out as
        // "7".
        presenter.despoitMsg(SPUtils.getInstance("language").getString("language"), getIntent().getIntExtra("id", 0) + "");
    }

    @Override
    public BasePresenter initPresenter() {
        return new AccountPresenterImpl();
    }

    @OnClick({R.id.despoit_type_rela, R.id.despoit_bt2, R.id.despoit_bt1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.despoit_type_rela:
                Bundle bundle = new Bundle();
                // Type 1 marks the deposit screen to TypeActivity; the withdraw screen sends 2 to
                // the same activity.
                bundle.putInt("type", 1);
                startActivity(TypeActivity.class, bundle);
                break;

            case R.id.despoit_bt1:
                RxPermissions permissions = new RxPermissions(this);
                // With permission already held, the save runs at once; otherwise it runs from the
                // permission result callback.
                if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Guards the path where permission is already granted; on the freshly-granted
                    // path below, save2Album's failure path meets a null bitmap.
                    if (addressQrcode == null || bitmap == null) {
                        ToastUtils.showShort(R.string.save_fail);
                    } else {
                        save2Album(bitmap);
                    }
                } else {
                    permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                save2Album(bitmap);
                            } else {
                                ToastUtils.showShort(R.string.write_permission);
                            }
                        }
                    });
                }
                break;
            case R.id.despoit_bt2:
                cm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                // The address is taken from the screen with surrounding whitespace trimmed, so it
                // matches the last reply shown.
                mClipData = ClipData.newPlainText("Label", despoitAddress.getText().toString().trim());
                if (mClipData != null) {
                    ToastUtils.showShort(R.string.copy_success);
                } else {
                    ToastUtils.showShort(R.string.copy_error);
                }
                cm.setPrimaryClip(mClipData);

                break;
        }
    }

    @Override
    public void sumMsg(String msg) {
    }

    @Override
    public void showMsg(String msg) {
        try {
            // Only code "200" changes the screen; any other code, malformed JSON or a missing
            // field ends in the catch and leaves the previous address, image and bitmap in place.
            if (new JSONObject(msg).getString("code").equals("200")) {
                despoitEntity = GsonUtils.fromJson(msg, DespoitBean.class);
                despoitAddress.setText(despoitEntity.getData().getAddress());
                addressQrcode = despoitEntity.getData().getAddressQrcode();
                Glide.with(this).load(addressQrcode).into(ecodeImg);
                // Captured as a final local so the thread keeps its own URL even if a later reply
                // replaces addressQrcode.
                final String qrcode = addressQrcode;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so a save during a reload fails instead of writing the
                        // previous coin's code; a download that a newer reply has overtaken keeps
                        // its image to itself.
                        bitmap = null;
                        URL url = null;
                        //创建 URL对象
                        try {
                            url = new URL(qrcode);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // A malformed URL leaves bitmap null, so a later save shows the failure
                        // toast.
                        if (url == null) {
                            return;
                        }
                        //创建客户端连接对象
                        try {
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            // decodeStream returns null when the bytes are not a decodable image,
                            // which also leaves nothing to save.
                            Bitmap image = BitmapFactory.decodeStream(input);
                            if (qrcode.equals(addressQrcode)) {
                                bitmap = image;
                            }
                            input.close();
                        } catch (IOException e) {
                            //IO异常处理
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String coin = intent.getStringExtra("coin");
        int id = intent.getIntExtra("id", 0);
        despoitType.setText(coin);
        presenter.despoitMsg(SPUtils.getInstance("language").getString("language"), id + "");
    }

    /**
     * Writes into the DCIM folder under a millisecond timestamp name; a failed write, or a null
     * bitmap, closes the stream, removes the file and ends in the failure toast.
     */
    private void save2Album(Bitmap bitmap) {
        // The name is the current time in milliseconds, so a time of 123456789 gives
        // DCIM/123456789.png.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM", System.currentTimeMillis() + ".png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
            // The success steps are posted to the UI thread, so they work no matter which thread
            // called save2Album.
            onSaveSuccess(file);
        } catch (Exception e) {
            file.delete();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(R.string.save_fail);
                }
            });
            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Asks the media scanner to index the new file so that gallery apps can find it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastUtils.showShort(R.string.save_success);
            }
        });
    }
}
