/*
 * Shows the signed-in user's profile from the "user" SharedPreferences store and lets the user
 * change parts of it. initData sets up the title bar, the permission helper and the store.
 * onResume refills every field from the store, so values written to the store by other screens,
 * such as the nickname saved by NameActivity, appear when the user returns here. Taps open another
 * screen or a web page, or start the avatar flow: a permission check, the gallery and cropper, an
 * upload of the compressed file through the presenter behind a loading popup, and then reviseMsg,
 * which shows the new image, saves its URL and dismisses the popup.
 */
package com.obrelia.pool.view.home.frag.user.information;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.obrelia.pool.R;
import com.obrelia.pool.base.BaseActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.mvp.information.InformationContract;
import com.obrelia.pool.mvp.information.InformationModelImpl;
import com.obrelia.pool.mvp.information.InformationPresenterImpl;
import com.obrelia.pool.utils.BackUtil;
import com.obrelia.pool.utils.GlideEngine;
import com.obrelia.pool.view.WebActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationActivity extends BaseActivity<InformationModelImpl, InformationPresenterImpl> implements InformationContract.InformationView {


    @BindView(R.id.information_id)
    TextView informationId;
    @BindView(R.id.back)
    BackUtil backUtil;
    @BindView(R.id.information_pic_img)
    ImageView informationPicImg;
    @BindView(R.id.information_nickname_name)
    TextView informationNicknameName;
    @BindView(R.id.information_gender_t)
    TextView informationGenderT;
    @BindView(R.id.information_level_t)
    TextView informationLevelT;
    @BindView(R.id.information_phone_t)
    TextView informationPhoneT;
    @BindView(R.id.information_email_t)
    TextView informationEmailT;
    @BindView(R.id.information_bind_t)
    TextView informationBindT;
    /**
     * Action labels for the phone, email and trading-bind rows; onResume hides the first two once
     * a value is bound and relabels the third.
     */
    @BindView(R.id.information_phone_a)
    TextView informationPhoneA;
    @BindView(R.id.information_email_a)
    TextView informationEmailA;
    @BindView(R.id.information_bind_a)
    TextView informationBindA;
    @BindView(R.id.infomation_next5)
    ImageView next5;
    @BindView(R.id.infomation_next6)
    ImageView next6;

    private RxPermissions rxPermissions;
    /**
     * Shared by the level, phone and email cases, so keys put by one tap stay in the bundle for
     * later taps: level sets "url" and "title", and phone and email set "isType".
     */
    private Bundle bundle;
    /**
     * Assigned in initData; onResume and onViewClicked dereference it, so they depend on initData
     * having run first.
     */
    private SPUtils user;
    /**
     * Checked as a group: the avatar flow opens the gallery only when all three are granted.
     */
    private String[] permission = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The loading popup shown once an avatar upload starts; reviseMsg dismisses it, so reviseMsg
     * depends on an upload having set it.
     */
    private BasePopupView show;


    @Override
    protected void initData() {
        bundle = new Bundle();
        rxPermissions = new RxPermissions(this);
        backUtil.setActivity(this);
        backUtil.titleText.setText(R.string.user_profile);
        setWhiteBar();
        user = SPUtils.getInstance("user");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the login phone when the stored nickname is empty.
        informationNicknameName.setText(user.getString("nickname").isEmpty()?user.getString("login_phone"):user.getString("nickname"));
        // With no stored portrait URL, the image view keeps whatever it already showed.
        if (!user.getString("portrait").isEmpty()){
            Glide.with(this).load(user.getString("portrait")).circleCrop().into(informationPicImg);
        }
        informationId.setText(user.getString("udid"));
        // A stored value other than 0, 1 or 2 matches no case and leaves the gender label
        // unchanged.
        switch (user.getInt("gender")){
            case 0:
                informationGenderT.setText(R.string.gender_secret);
                break;
            case 1:
                informationGenderT.setText(R.string.gender_male);
                break;
            case 2:
                informationGenderT.setText(R.string.gender_female);
                break;
        }
        informationLevelT.setText(user.getString("levelName"));
        // Only the bound case changes these views; when a flag is false, they keep what the layout
        // or an earlier onResume set.
        if (user.getBoolean("phone")){
            informationPhoneT.setText(user.getString("phoneValue"));
            informationPhoneA.setVisibility(View.GONE);
        }
        if (user.getBoolean("email")){
            informationEmailT.setText(user.getString("emailValue"));
            informationEmailA.setVisibility(View.GONE);
        }
        if (user.getBoolean("tradingState")){
            informationBindT.setText(user.getString("tradingAccount"));
            informationBindA.setText(R.string.draw_authorization);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_information;
    }

    @Override
    public BasePresenter initPresenter() {
        return new InformationPresenterImpl();
    }

    /**
     * Each id here needs a matching case in the switch below, or a tap on that row does nothing.
     */
    @OnClick({R.id.information_back, R.id.information_bind, R.id.information_gender, R.id.information_level, R.id.information_nickname, R.id.information_phone, R.id.information_pic, R.id.information_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.information_back:
                finish();
                break;
            case R.id.information_bind:
                // A fresh local bundle, unlike the shared field, so the bind page receives only
                // "url" and "title".
                Bundle bundle = new Bundle();
                bundle.putString("url", SPUtils.getInstance("user").getString("bindUrl"));
                bundle.putString("title", getResources().getString(R.string.infor_bind));
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.information_gender:
                startActivity(GenderActivity.class);
                break;
            case R.id.information_level:
                // Opens the level page URL from the store, with the user-policy string as the page
                // title.
                this.bundle.putString("url", user.getString("lvUrl"));
                this.bundle.putString("title", getResources().getString(R.string.user_policy));
                startActivity(WebActivity.class, this.bundle);
                break;
            case R.id.information_nickname:
                startActivity(NameActivity.class);
                break;
            case R.id.information_phone:
                // Once a phone is bound, the row only shows a toast; otherwise BindActivity opens
                // with isType 2 for phone (the email row uses 1).
                if(user.getBoolean("phone")){
                    ToastUtils.showShort(R.string.change_toast);
                    return;
                }
                this.bundle.putInt("isType",2);
                startActivity(BindActivity.class,this.bundle);
                break;
            case R.id.information_pic:
                // Skips the request when all three permissions are already granted.
                if (PermissionUtils.isGranted(permission)) {
                    openGallery();
                } else {
                    // requestEachCombined emits once for all three, so openGallery runs once, when all
                    // are granted.
                    rxPermissions.requestEachCombined(permission)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    // Both refusal branches show the same toast; the rationale
                                    // flag only separates a plain denial from a permanent one.
                                    if (permission.granted) {
                                        openGallery();
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        ToastUtils.showShort(R.string.permission_toast);
                                    } else {
                                        ToastUtils.showShort(R.string.permission_toast);
                                    }
                                }
                            });
                }
                break;
            case R.id.information_email:
                if(user.getBoolean("email")){
                    ToastUtils.showShort(R.string.change_toast);
                    return;
                }
                this.bundle.putInt("isType",1);
                startActivity(BindActivity.class,this.bundle);
                break;
        }
    }

    /**
     * Opens a single-image gallery with the camera allowed and a square crop with compression on;
     * the result comes back with request code PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery() {
        // The round dimmed layer shows the square crop as a circle, which is the same shape
        // circleCrop gives the avatar on screen.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(4)
                .isCamera(true)
                .imageFormat(".png")
                .previewImage(true)
                .withAspectRatio(1, 1)
                .enableCrop(true)
                .compress(true)
                .circleDimmedLayer(true)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .freeStyleCropEnabled(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so no upload is made and no popup appears.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first item is read, which matches the single-selection mode set in
                // openGallery.
                List<LocalMedia> objects = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = objects.get(0);
                // Both flags must be set because the upload reads the compressed path; an image
                // that was not cut or not compressed is ignored, and no popup is shown.
                if (media.isCut() && media.isCompressed()){
                    String compressPath = media.getCompressPath();
                    File file = new File(compressPath);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("files",file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                    presenter.setPic(part);
                    // Shown after the request is handed to the presenter; touches outside the
                    // popup do not close it, so it stays until reviseMsg dismisses it.
                    show = new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("加载中").show();
                }
                break;
        }
    }

    @Override
    public void reviseMsg(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getString("code").equals("200")){
                String imgUrl = jsonObject.getJSONObject("data").getString("imgUrl");
                Glide.with(this).load(imgUrl).circleCrop().into(informationPicImg);
                // Stored so that later onResume calls show the new avatar.
                user.put("portrait", imgUrl);
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("Tag_Profile_IM_Image",imgUrl);
            }else {
                ToastUtils.showShort(jsonObject.getString("msg"));
            }
            // Dismissed on both success and error; an unreadable reply dismisses it below.
            show.dismiss();
        } catch (JSONException e) {
            // Reached when the reply is not valid JSON or a key is missing; the popup is dismissed
            // and a network-error toast is shown.
            e.printStackTrace();
            show.dismiss();
            ToastUtils.showShort(R.string.net_error);
        }
    }
}
