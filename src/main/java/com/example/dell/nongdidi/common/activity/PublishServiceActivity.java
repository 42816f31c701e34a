/*
 * Lets the user post a service request with a title, a service type from a server list, price,
 * count, unit, an optional place and any number of pictures. initView starts two background loads
 * that fill types and unitEntityList. The type and unit pickers read those lists and write typeId
 * and unitName, which publish() later sends. Pictures come back from TakePictureActivity as
 * compressed file paths added to the adapter's data, and publish() reads that same list to choose
 * between the call with pictures and the call without. A reply code of 1 closes the screen.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.HomeTitle;
import com.example.dell.nongdidi.bean.common.HomeTypeEntity;
import com.example.dell.nongdidi.bean.common.UnitEntity;
import com.example.dell.nongdidi.bean.common.UnitListEntity;
import com.example.dell.nongdidi.common.adapter.QuestionPicAdapter;
import com.example.dell.nongdidi.common.fragment.UnitListDialog;
import com.example.dell.nongdidi.network.api.common.UnitListApi;
import com.example.dell.nongdidi.network.api.home.PublishServiceApi;
import com.example.dell.nongdidi.network.api.service.ServiceTypeApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 发布需求: asks for a service (Index/needs/).
 */
public class PublishServiceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_service_title)
    EditText etTitle;
    @BindView(R.id.tv_service_type)
    TextView tvType;
    @BindView(R.id.et_service_price)
    EditText etPrice;
    @BindView(R.id.et_service_count)
    EditText etCount;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_service_site)
    EditText etSite;
    @BindView(R.id.rv_service_pic)
    RecyclerView rvPic;

    /**
     * Service types from the type request; stays null until that request succeeds, which
     * chooseType checks before opening its list.
     */
    private List<HomeTitle> types;
    /**
     * Id of the chosen type; null until the user picks one, and publish() refuses to send while it
     * is empty.
     */
    private String typeId;
    /**
     * Units offered by the unit dialog, filled by the unit request; a position clicked in the
     * dialog is looked up in this list.
     */
    private ArrayList<UnitEntity> unitEntityList;
    /**
     * Sent as the unit even if the user never opens the unit dialog.
     */
    private String unitName = "公斤";
    /**
     * Its data list holds the local file paths of the chosen pictures and is the list publish()
     * uploads from.
     */
    private QuestionPicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_service;
    }

    @Override
    protected void initView() {
        tvTitle.setText("发布需求");
        picAdapter = new QuestionPicAdapter(this, new ArrayList<String>());
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        rvPic.setAdapter(picAdapter);
        // Any child click inside a picture cell removes that picture, i being its index in the
        // path list.
        rvPic.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                picAdapter.getData().remove(i);
                picAdapter.notifyDataSetChanged();
            }
        });
        // Both list loads run in parallel and only store their result; on failure or a code other
        // than 1 the matching field keeps its old value.
        retrofit.create(ServiceTypeApi.class).getServiceType("0").enqueue(new Callback<HomeTypeEntity>() {
            @Override
            public void onResponse(Call<HomeTypeEntity> call, Response<HomeTypeEntity> response) {
                // A missing body, as with a non-2xx status, is routed into onFailure as an
                // HttpException; each callback in this screen follows the same pattern.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCode() == 1) {
                    types = response.body().getDate();
                }
            }

            @Override
            public void onFailure(Call<HomeTypeEntity> call, Throwable t) {
            }
        });
        retrofit.create(UnitListApi.class).getUnitList().enqueue(new Callback<UnitListEntity>() {
            @Override
            public void onResponse(Call<UnitListEntity> call, Response<UnitListEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCode() == 1) {
                    unitEntityList = (ArrayList<UnitEntity>) response.body().getDate();
                }
            }

            @Override
            public void onFailure(Call<UnitListEntity> call, Throwable t) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_service_type, R.id.tv_unit, R.id.tv_add_pic, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.tv_service_type:
                chooseType();
                break;
            case R.id.tv_unit:
                chooseUnit();
                break;
            case R.id.tv_add_pic:
                // Request code 13 is what onActivityResult matches to take the picture back.
                startActivityForResult(new Intent(this, TakePictureActivity.class), 13);
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    private void chooseType() {
        if (types == null) {
            showToast("服务类型加载中，请稍后");
            return;
        }
        // Names are copied in list order, so the dialog's which index points at the same entry in
        // types.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                typeId = types.get(which).getId();
                tvType.setText(types.get(which).getName());
            }
        }).show();
    }

    private void chooseUnit() {
        UnitListDialog dialog = new UnitListDialog();
        Bundle bundle = new Bundle();
        // The current unitEntityList is handed over under the key data, and it is still null if
        // the unit request has not finished.
        bundle.putParcelableArrayList("data", unitEntityList);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "unit");
        // The click position is looked up in unitEntityList, the same list that was passed to the
        // dialog.
        dialog.setmOnItemClick(new UnitListDialog.OnItemClick() {
            @Override
            public void onItemClicked(int position) {
                unitName = unitEntityList.get(position).getName();
                tvUnit.setText(unitName);
            }
        });
    }

    /**
     * Checks the fields in a fixed order and toasts the first empty one: title, type, price, then
     * count, while the place is optional. Only when all pass is the progress dialog shown and a
     * request sent.
     */
    private void publish() {
        String title = etTitle.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String count = etCount.getText().toString().trim();
        String site = etSite.getText().toString().trim();
        if (TextUtils.isNull(title)) {
            showToast("请输入标题");
        } else if (TextUtils.isNull(typeId)) {
            showToast("请选择服务类型");
        } else if (TextUtils.isNull(price)) {
            showToast("请输入价格");
        } else if (TextUtils.isNull(count)) {
            showToast("请输入数量");
        } else {
            showDialog();
            PublishServiceApi api = retrofit.create(PublishServiceApi.class);
            // A given place means the service is done there (上门).
            String serve = TextUtils.isNull(site) ? "0" : "1";
            // The adapter's own list, so the pictures sent are exactly those shown in the grid.
            List<String> pics = picAdapter.getData();
            Call<BaseEntity> call;
            // With at least one picture the variant taking the picture map is used, otherwise the
            // variant without it; both get the same text fields in the same order, with empty
            // strings in the two blank slots.
            if (pics.size() > 0) {
                HashMap<String, RequestBody> map = new HashMap<>();
                for (int i = 0; i < pics.size(); i++) {
                    File file = new File(pics.get(i));
                    map.put("addimage" + i + "\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
                call = api.publishQuestion(title, getLoginUserId(), typeId, price, count, "", serve, map, "", unitName, site);
            } else {
                call = api.publishQuestionNoPic(title, getLoginUserId(), typeId, price, count, "", serve, "", unitName, site);
            }
            call.enqueue(new Callback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    // The progress dialog is closed first on both outcomes so it never stays over
                    // the form.
                    dismissDialog();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The server message is shown either way; only code 1 closes the screen,
                    // otherwise the form stays filled for another try.
                    showToast(response.body().getMsg());
                    if (response.body().getCode() == 1) {
                        ActivityManagerUtil.getInstance().popOneActivity(PublishServiceActivity.this);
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
        // Only a successful result for request 13 that carries data adds a picture; cancelling the
        // picker leaves the list unchanged.
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            TImage image = (TImage) data.getSerializableExtra("extra_image");
            // The compressed file path, not the original, is stored and later uploaded.
            picAdapter.getData().add(image.getCompressPath());
            picAdapter.notifyDataSetChanged();
        }
    }
}
