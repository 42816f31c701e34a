/*
 * Lets the logged-in user change their nickname and avatar. The current avatar URL comes from
 * shared preferences and the name from BaseActivity. Tapping the avatar starts
 * TakePictureActivity, and the returned compressed file path is kept in picPath and previewed.
 * Saving sends either a multipart form that includes the image or a plain call without one, and on
 * success writes the new name, plus any returned image path, back to preferences. Only user type
 * "1" sees the entry to the case list.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.UploadUserInfoEntity;
import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.network.api.home.UpdateUserInfoApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.jph.takephoto.model.TImage;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 个人资料: shows and changes the name and picture (Index/user/); user type "1" also reaches its cases.
 */
public class ModifyUserInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_user_portraint)
    ImageView ivPortraint;
    @BindView(R.id.et_user_name)
    EditText etName;
    @BindView(R.id.tv_user_case)
    TextView tvCase;

    /**
     * Local path of the picked, compressed image. It stays null until a picture is returned, and
     * that null is what selects the no-picture request in save().
     */
    private String picPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void initView() {
        tvTitle.setText("个人资料");
        GlideUtils.loadAvatar(this, ShareUtils.getSharePreStr(this, Constant.USER_HEADING), ivPortraint);
        etName.setText(getUserName());
        // The stored user type is compared with "1" via equals, so it has to be non-null when the
        // screen opens.
        tvCase.setVisibility(getUserType().equals("1") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.iv_user_portraint, R.id.tv_user_case, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.iv_user_portraint:
                // Request code 13 is the code onActivityResult checks for the picture result.
                startActivityForResult(new Intent(this, TakePictureActivity.class), 13);
                break;
            case R.id.tv_user_case:
                startActivity(new Intent(this, CaseListActivity.class));
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        final String name = etName.getText().toString().trim();
        // Validation runs before the progress dialog is shown, so an empty name only produces a
        // toast.
        if (TextUtils.isNull(name)) {
            showToast("请输入昵称");
            return;
        }
        showDialog();
        UpdateUserInfoApi api = retrofit.create(UpdateUserInfoApi.class);
        Call<UploadUserInfoEntity> call;
        if (picPath != null) {
            File file = new File(picPath);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("id", getLoginUserId())
                    .addFormDataPart("username", name)
                    .addFormDataPart("imgsrc", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                    .build();
            call = api.updateUserInfo(body);
        } else {
            call = api.updateUserInfoNoPic(name, getLoginUserId());
        }
        call.enqueue(new Callback<UploadUserInfoEntity>() {
            @Override
            public void onResponse(Call<UploadUserInfoEntity> call, Response<UploadUserInfoEntity> response) {
                dismissDialog();
                UploadUserInfoEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server message is shown for success and failure codes alike.
                showToast(body.getMsg());
                if (body.getCode() == 1) {
                    ShareUtils.putSharePre(ModifyUserInfoActivity.this, Constant.USER_NAME, name);
                    // The avatar path is updated only when the reply carries data, so a name-only
                    // save leaves the cached avatar URL as it was.
                    if (body.getDate() != null) {
                        ShareUtils.putSharePre(ModifyUserInfoActivity.this, Constant.USER_HEADING, body.getDate().getImgsrc());
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadUserInfoEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            // The compressed path replaces any earlier pick, so picking again before saving
            // overwrites it.
            picPath = ((TImage) data.getSerializableExtra("extra_image")).getCompressPath();
            GlideUtils.loadAvatar(this, picPath, ivPortraint);
        }
    }
}
