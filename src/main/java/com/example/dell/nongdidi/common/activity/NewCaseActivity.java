/*
 * Collects a case's title, price, content and optional pictures and submits them for the logged-in
 * user through AddCaseApi. A picture is added by tapping the last slot of the PicAdapter grid,
 * which starts TakePictureActivity; each returned compressed path is appended to picDatas, and the
 * delete callback removes entries. On submit, the three text fields are required in order. With at
 * least one picture the files go as a map of request bodies; otherwise the picture-free call is
 * used. A success code closes the screen.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.adapter.PicAdapter;
import com.example.dell.nongdidi.common.bean.farmer.PicData;
import com.example.dell.nongdidi.network.api.service.AddCaseApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 新增案例: title, price, content and pictures, sent to Wap/addcase.
 */
public class NewCaseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_case_title)
    EditText etTitle;
    @BindView(R.id.et_case_price)
    EditText etPrice;
    @BindView(R.id.et_case_content)
    EditText etContent;
    @BindView(R.id.rv_case_pic)
    RecyclerView rvPic;

    /**
     * Both the add and delete paths change this list and then refresh the adapter. Its size
     * decides which API call submit() uses.
     */
    private ArrayList<PicData> picDatas = new ArrayList<>();
    private PicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_case;
    }

    @Override
    protected void initView() {
        tvTitle.setText("新增案例");
        picAdapter = new PicAdapter(this, picDatas);
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rvPic.setAdapter(picAdapter);
        picAdapter.setmOnPicClicked(new PicAdapter.OnPicClicked() {
            @Override
            public void onPicClicked(int position) {
                // Only the last position opens the picker, so taps on existing pictures do nothing
                // here.
                if (position == picAdapter.getItemCount() - 1) {
                    startActivityForResult(new Intent(NewCaseActivity.this, TakePictureActivity.class), 13);
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                // The given position is used directly as an index into picDatas, and the shortened
                // list is then handed back to the adapter.
                picDatas.remove(position);
                picAdapter.setData(picDatas);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String title = etTitle.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Checks run in the order title, price, content and stop at the first empty field, whose
        // toast is the only one shown.
        if (TextUtils.isNull(title)) {
            showToast("请输入标题");
        } else if (TextUtils.isNull(price)) {
            showToast("请输入价格");
        } else if (TextUtils.isNull(content)) {
            showToast("请输入内容");
        } else {
            showDialog();
            AddCaseApi api = retrofit.create(AddCaseApi.class);
            Call<BaseEntity> call;
            if (picDatas.size() > 0) {
                HashMap<String, RequestBody> map = new HashMap<>();
                for (int i = 0; i < picDatas.size(); i++) {
                    File file = new File(picDatas.get(i).getPicUrl());
                    // Each key is addimage plus its index, followed by a filename fragment, e.g.
                    // addimage0";filename="a.jpg. Used as a quoted multipart part name, this
                    // closes the name and adds the file's name, so the files arrive as addimage0,
                    // addimage1, and so on.
                    map.put("addimage" + i + "\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
                call = api.addCaseHasPic(title, getLoginUserId(), price, content, map);
            } else {
                call = api.addCaseNoPic(title, getLoginUserId(), price, content);
            }
            call.enqueue(new Callback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    dismissDialog();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    showToast(response.body().getMsg());
                    // Only a success code closes the screen. Otherwise the server message is shown
                    // and the form is kept for another try.
                    if (response.body().getCode() == 1) {
                        ActivityManagerUtil.getInstance().popOneActivity(NewCaseActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                    dismissDialog();
                    showToast("联网失败，请重试");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the picture list unchanged.
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            TImage image = (TImage) data.getSerializableExtra("extra_image");
            PicData picData = new PicData();
            picData.setPicUrl(image.getCompressPath());
            picDatas.add(picData);
            picAdapter.notifyDataSetChanged();
        }
    }
}
