/*
 * Lets the user rate a finished order as positive, neutral or negative with up to 100 characters
 * of text, then posts the rating. initView reads the Demand parcel and the is_goods flag from the
 * intent. That flag decides which fields fill the header, and which API call and order id comment
 * uses. Clicking a rating icon sets type and highlights that icon via setSelect. Publishing sends
 * the text and type for the logged-in user and closes the screen on code 1.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.network.api.common.CommentApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CommentSpecialistActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_specialist_name)
    TextView tvSpecialistName;
    @BindView(R.id.iv_user_portraint)
    ImageView ivPortraint;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.iv_comment_negative)
    ImageView ivCommentNegative;
    @BindView(R.id.iv_comment_nuetral)
    ImageView ivCommentNuetral;
    @BindView(R.id.iv_comment_positive)
    ImageView ivCommentPositive;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_order_desc)
    TextView tvDesc;
    @BindView(R.id.tv_order_price)
    TextView tvPrice;


    /**
     * Rating code sent to the server: "1" positive, "2" neutral, "3" negative, as set in
     * onViewClicked; stays null until an icon is tapped.
     */
    private String type;//好评或中评或差评
    /**
     * setData runs only when this is present in the intent, while toUserInfo and comment read it
     * directly.
     */
    private Demand demand;
    private boolean isGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_specialist;
    }

    @Override
    protected void initView() {
        tvTitle.setText("问题评价");
        demand = getIntent().getParcelableExtra("order_num");
        isGoods = getIntent().getBooleanExtra("is_goods", false);
        if (demand != null) {
            setData(demand);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editString = s.toString();
                // Updates the counter on every change, then trims when the text is past the limit.
                int number = s.toString().length();
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                tvCommentNum.setText(number + "/100");
                if (editString.length() > 100) {
                    Toast.makeText(CommentSpecialistActivity.this, "只能输入100字", Toast.LENGTH_SHORT).show();

                    // Removes the character just before the cursor. Example: typing a 101st
                    // character at the end puts the cursor at 101, so range 100..101 is deleted
                    // and the text returns to 100. setText then runs this watcher again with
                    // length 100, which passes without trimming.
                    s.delete(selectionStart - 1, selectionEnd);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }


        });


    }

    private void setData(Demand demand) {
        tvSpecialistName.setText(demand.getUsername());
        GlideUtils.loadAvatar(getApplicationContext(), demand.getUsersrc(), ivPortraint);
        // Non-goods orders show cart data and the total price; goods orders show content and the
        // price field.
        if (!isGoods) {
            tvDesc.setText(demand.getCartdata());
            tvPrice.setText("￥" + demand.getTotalprice());

        } else {
            tvDesc.setText(demand.getContent());
            tvPrice.setText("￥" + demand.getPrice());
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_user_portraint, R.id.iv_comment_negative, R.id.iv_comment_nuetral, R.id.iv_comment_positive, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_comment_positive:
                // The positive case passes the clicked view, which is the same icon the other
                // cases pass by field.
                setSelect(view);
                type = "1";
                break;
            case R.id.iv_comment_negative:
                setSelect(ivCommentNegative);
                type = "3";
                break;
            case R.id.iv_comment_nuetral:
                setSelect(ivCommentNuetral);
                type = "2";
                break;
            case R.id.btn_publish:
                comment();
                break;
            case R.id.iv_user_portraint:
                toUserInfo();
                break;
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
        }
    }

    /**
     * Opens the other party's profile with the order number, the order id and the demand's other
     * id.
     */
    private void toUserInfo() {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("order_num", demand.getOrderid());
        intent.putExtra("order_id", demand.getId());
        intent.putExtra("server_id", demand.getOtherid());
        startActivity(intent);
    }

    private void comment() {
        String content = editText.getText().toString().trim();//获取评论内容
        // An empty comment is sent as the positive-text default, and a missing rating as "1", so
        // publishing without any input posts a positive review.
        if (TextUtils.isNull(content)) {
            content = "好评";
        }
        if (TextUtils.isNull(type)) {
            type = "1";
        }
        showDialog();
        CommentApi api = retrofit.create(CommentApi.class);
        Call<BaseEntity> call;
        // Goods orders are rated by order number and other orders by demand id, through different
        // endpoints.
        if (isGoods) {
            call = api.commentGoods(getLoginUserId(), demand.getOrderid(), content, type);
        } else {
            call = api.comment(getLoginUserId(), demand.getId(), content, type);
        }
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success the screen closes; the server message is shown in either case.
                if (body.getCode() == 1) {
                    ActivityManagerUtil.getInstance().popOneActivity(CommentSpecialistActivity.this);
                    finish();
                }
                showToast(body.getMsg());
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * Marks only the given icon as selected and clears the other two, so exactly one icon looks
     * chosen after any tap.
     */
    private void setSelect(View view) {
        List<ImageView> list = new ArrayList<>();
        list.add(ivCommentNegative);
        list.add(ivCommentNuetral);
        list.add(ivCommentPositive);
        for (ImageView iv : list) {
            if (view == iv) {
                iv.setSelected(true);
            } else {
                iv.setSelected(false);
            }
        }
    }


}
