/*
 * Shows the area-code list and filters it by keyword. initData sends a Base64-encoded JSON request
 * with the saved language and an empty keyword. Every edit of the search field sends it again with
 * the current text. Each reply reaches areaCoding, which parses it into AreaCode and sets a new
 * adapter on the RecyclerView, or toasts when the list is empty. The search bar's text button
 * closes the screen.
 */
package com.obrelia.pool.view.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.adapter.AreaItemAdapter;
import com.obrelia.pool.base.BaseLoginActivity;
import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.entity.AreaCode;
import com.obrelia.pool.mvp.areaCoding.AreaContract;
import com.obrelia.pool.mvp.areaCoding.AreaModelImpl;
import com.obrelia.pool.mvp.areaCoding.AreaPresenterImpl;
import com.obrelia.pool.utils.BaseFindTitle;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PhoneActivity extends BaseLoginActivity<AreaModelImpl, AreaPresenterImpl> implements AreaContract.AreaView {

    @BindView(R.id.find_title)
    BaseFindTitle findTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    protected int bindLayout() {
        return R.layout.activity_phone;
    }

    @Override
    protected void initData() {
        setBar();
        // This map is local but captured by the TextWatcher below. Later edits overwrite its
        // "keyword" entry and keep the "lang" set here.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lang", SPUtils.getInstance("language").getString("language"));
        hashMap.put("keyword", "");
        // The map is serialised to a JSON object string, and its bytes are Base64-encoded, for
        // example {"lang":...,"keyword":""} for the first request.
        String encode = EncodeUtils.base64Encode2String(new JSONObject(hashMap).toString().getBytes());
        presenter.getAreaCoding(encode);

        findTitle.searchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findTitle.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is sent untrimmed, and each change to the text sends one request.
                // Typing "86" sends one request with "8" and then one with "86".
                hashMap.put("keyword", findTitle.searchEdit.getText().toString());
                String encode = EncodeUtils.base64Encode2String(new JSONObject(hashMap).toString().getBytes());
                presenter.getAreaCoding(encode);
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return new AreaPresenterImpl();
    }

    @Override
    public void areaCoding(String msg) {
        AreaCode areaCode = GsonUtils.fromJson(msg, AreaCode.class);
        List<AreaCode.DataBean> data = areaCode.getData();
        // The layout manager is set again on every reply. An empty result leaves the previous
        // adapter in place and only shows a toast.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if(data.size() != 0){
            // A new adapter is created for each non-empty reply, replacing the list shown for the
            // earlier keyword.
            AreaItemAdapter areaItemAdapter = new AreaItemAdapter(data,PhoneActivity.this);
            recycler.setAdapter(areaItemAdapter);
        }else {
            ToastUtils.showLong(R.string.data_toast);
        }
    }
}
