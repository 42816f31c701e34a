/*
 * Builds a supply listing for the logged-in user and posts it with its pictures through
 * PublishGoodsApi. On opening, three independent requests fill in the unit list, the two-level
 * service menu and a default address; each fails silently and leaves its field unset. The user
 * then picks the type, unit, address, range and pictures through dialogs and returned activity
 * results, which write into the fields that publish() reads. publish() checks the required fields
 * in a fixed order and, once all are present, sends a multipart request and closes the screen on a
 * success code.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.AddressListEntity;
import com.example.dell.nongdidi.bean.common.HomeTitle;
import com.example.dell.nongdidi.bean.common.ParentMenuEntity;
import com.example.dell.nongdidi.bean.common.ServiceMenuEntity;
import com.example.dell.nongdidi.bean.common.UnitEntity;
import com.example.dell.nongdidi.bean.common.UnitListEntity;
import com.example.dell.nongdidi.common.adapter.PicAdapter;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;
import com.example.dell.nongdidi.common.bean.farmer.PicData;
import com.example.dell.nongdidi.common.fragment.UnitListDialog;
import com.example.dell.nongdidi.network.api.common.PublishGoodsApi;
import com.example.dell.nongdidi.network.api.common.ServiceMenuApi;
import com.example.dell.nongdidi.network.api.common.UnitListApi;
import com.example.dell.nongdidi.network.api.home.AddressListApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.ShareUtils;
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
 * 发布供应: the purchase form's shape, sent to Wap/goods.
 */
public class PublishGoodsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_type_common)
    RadioButton rbTypeCommon;
    @BindView(R.id.et_goods_title)
    EditText etGoodsTitle;
    @BindView(R.id.et_goods_standard)
    EditText etGoodsStandard;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    @BindView(R.id.et_goods_num)
    EditText etGoodsNum;
    @BindView(R.id.et_goods_desc)
    EditText etGoodsDesc;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_per_unit)
    TextView tvPerUnit;
    @BindView(R.id.tv_push_type)
    TextView tvPushType;
    @BindView(R.id.tv_goods_range)
    TextView tvRange;
    @BindView(R.id.tv_publish_add)
    TextView tvAdd;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;

    /**
     * Filled by loadData. It stays null if the unit request fails or returns another code, and
     * chooseUnit passes it to the dialog as it is.
     */
    private ArrayList<UnitEntity> unitEntityList;
    /**
     * Sent as the unit if the user never picks one in the unit dialog.
     */
    private String unitName = "公斤";
    /**
     * "0" means the common type. chooseServiceType replaces it with a child menu id, and resetType
     * reads "0" as meaning no service has been chosen.
     */
    private String serviceTypeId = "0";
    private List<ParentMenuEntity> serviceMenu;
    private ArrayList<PicData> picDatas = new ArrayList<>();
    private PicAdapter picAdapter;
    /**
     * Membership level read from the member_id preference. chooseRange calls equals on it against
     * "1" and "2", so it must be non-null by then.
     */
    private String mVipType;
    /** -1 none, 0 city, 1 province, 2 country. */
    private int range = -1;
    /**
     * Id of the chosen address. It stays null until the default address loads or the address
     * screen returns one, and publish() refuses to send without it.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_goods;
    }

    @Override
    protected void initView() {
        tvTitle.setText("发布供应");
        rbTypeCommon.setChecked(true);
        mVipType = ShareUtils.getSharePreStr(this, "member_id");
        picAdapter = new PicAdapter(this, picDatas);
        rvGoodsPic.setLayoutManager(new GridLayoutManager(this, 3));
        rvGoodsPic.setAdapter(picAdapter);
        picAdapter.setmOnPicClicked(new PicAdapter.OnPicClicked() {
            @Override
            public void onPicClicked(int position) {
                // Only the last grid position opens the picker; existing pictures ignore taps.
                if (position == picAdapter.getItemCount() - 1) {
                    Intent intent = new Intent(PublishGoodsActivity.this, TakePictureActivity.class);
                    startActivityForResult(intent, 13);
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                // Deleting also refreshes the counter, keeping it equal to the size of picDatas.
                picDatas.remove(position);
                picAdapter.setData(picDatas);
                tvPicCount.setText(picDatas.size() + "/6");
            }
        });
        loadData();
    }

    /**
     * The three requests may finish in any order, and each writes only its own field.
     */
    private void loadData() {
        retrofit.create(UnitListApi.class).getUnitList().enqueue(new Callback<UnitListEntity>() {
            @Override
            public void onResponse(Call<UnitListEntity> call, Response<UnitListEntity> response) {
                if (response.body() == null) {
                    // A missing body is routed to onFailure, which does nothing in all three
                    // requests, so a failure just leaves the field unset.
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
        retrofit.create(ServiceMenuApi.class).getServiceMenu().enqueue(new Callback<ServiceMenuEntity>() {
            @Override
            public void onResponse(Call<ServiceMenuEntity> call, Response<ServiceMenuEntity> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getCode() == 1) {
                    serviceMenu = response.body().getDate();
                }
            }

            @Override
            public void onFailure(Call<ServiceMenuEntity> call, Throwable t) {
            }
        });
        retrofit.create(AddressListApi.class).getAddressList(getLoginUserId()).enqueue(new Callback<AddressListEntity>() {
            @Override
            public void onResponse(Call<AddressListEntity> call, Response<AddressListEntity> response) {
                AddressListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The default is set only from a non-empty list, and it takes the first entry. The
                // user can still replace it through the address screen.
                if (body.getCode() == 1 && body.getDate() != null && body.getDate().size() != 0) {
                    setAddress(body.getDate().get(0));
                }
            }

            @Override
            public void onFailure(Call<AddressListEntity> call, Throwable t) {
            }
        });
    }

    private void setAddress(AddressEntity entity) {
        addressId = entity.getId();
        // The shown text joins the address and its detail line directly, with no separator.
        tvAdd.setText(entity.getAddress() + entity.getAddressinfo());
    }

    @OnClick({R.id.iv_back, R.id.rb_type_common, R.id.rb_type_service, R.id.tv_unit, R.id.tv_publish_add, R.id.tv_goods_range, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.rb_type_common:
                // Going back to the common type clears the service label and resets the id to "0".
                serviceTypeId = "0";
                tvPushType.setText("");
                break;
            case R.id.rb_type_service:
                chooseServiceType();
                break;
            case R.id.tv_unit:
                chooseUnit();
                break;
            case R.id.tv_publish_add:
                // Request code 14 is the code onActivityResult uses to read the returned address
                // extra.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("is_from_goods", true);
                startActivityForResult(intent, 14);
                break;
            case R.id.tv_goods_range:
                chooseRange();
                break;
            case R.id.btn_publish:
                publish();
                break;
        }
    }

    /** Parent menu first, then its children; leaving without a pick goes back to the common type. */
    private void chooseServiceType() {
        // Before the menu has loaded, choosing the service radio button is undone at once, since
        // there is nothing to pick from.
        if (serviceMenu == null) {
            rbTypeCommon.setChecked(true);
            return;
        }
        String[] names = new String[serviceMenu.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = serviceMenu.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The second dialog lists the children of the tapped parent entry.
                final List<HomeTitle> children = serviceMenu.get(which).getData();
                String[] childNames = new String[children.size()];
                for (int i = 0; i < childNames.length; i++) {
                    childNames[i] = children.get(i).getName();
                }
                new AlertDialog.Builder(PublishGoodsActivity.this).setItems(childNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a child sets both the id and the label. This is the only place a
                        // type id other than "0" is set.
                        serviceTypeId = children.get(which).getId();
                        tvPushType.setText(children.get(which).getName());
                    }
                }).setOnDismissListener(resetType).show();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the parent dialog, by pressing back or touching outside, runs the
                // same check as dismissing the child dialog. Leaving at either level without a
                // pick therefore returns the radio group to the common type.
                resetType.onDismiss(dialog);
            }
        }).show();
    }

    /**
     * Used at both dialog levels. It re-checks the common button only while serviceTypeId is still
     * "0", so once a child has been picked, in this round or an earlier one, the service selection
     * is kept.
     */
    private final DialogInterface.OnDismissListener resetType = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (serviceTypeId.equals("0")) {
                rbTypeCommon.setChecked(true);
            }
        }
    };

    private void chooseUnit() {
        UnitListDialog dialog = new UnitListDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", unitEntityList);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "unit");
        dialog.setmOnItemClick(new UnitListDialog.OnItemClick() {
            @Override
            public void onItemClicked(int position) {
                // The clicked position indexes unitEntityList directly, so the dialog must list
                // units in the same order. Example: picking 箱 shows 箱 and 元/箱.
                unitName = unitEntityList.get(position).getName();
                tvUnit.setText(unitName);
                tvPerUnit.setText("元/" + unitName);
            }
        });
    }

    /** Province needs member "1" or "2", country needs "2"; otherwise offer VipActivity. */
    private void chooseRange() {
        // The array index doubles as the code stored in range: 0 is city, 1 is province, 2 is
        // country.
        final String[] names = {"全市", "全省", "全国"};
        new AlertDialog.Builder(this).setTitle("选择发布范围").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: member "2" may pick any range. Member "1" may pick 全市 or 全省, but 全国
                // opens the VIP prompt. Any other value, such as "0", may only pick 全市.
                if (which == 1 && !mVipType.equals("1") && !mVipType.equals("2")) {
                    toVip("发布全省范围需要开通黄金会员，是否前往？");
                } else if (which == 2 && !mVipType.equals("2")) {
                    toVip("发布全国范围需要开通钻石会员，是否前往？");
                } else {
                    // range changes only on an allowed pick; a refused pick keeps the previous
                    // range and label.
                    range = which;
                    tvRange.setText(names[which]);
                }
            }
        }).show();
    }

    private void toVip(String msg) {
        // The negative button has no listener, so 否 just closes the prompt.
        new AlertDialog.Builder(this).setTitle(msg).setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(PublishGoodsActivity.this, VipActivity.class));
                    }
                }).show();
    }

    private void publish() {
        String title = etGoodsTitle.getText().toString().trim();
        String price = etGoodsPrice.getText().toString().trim();
        String num = etGoodsNum.getText().toString().trim();
        // Checks stop at the first failure, in the order name, price, quantity, address, range,
        // pictures. Description and standard are optional and are sent as trimmed, possibly empty,
        // text.
        if (TextUtils.isNull(title)) {
            showToast("请输入名称");
        } else if (TextUtils.isNull(price)) {
            showToast("请输入价格");
        } else if (TextUtils.isNull(num)) {
            showToast("请输入数量");
        } else if (TextUtils.isNull(addressId)) {
            showToast("请选择地址");
        } else if (range == -1) {
            showToast("请选择发布范围");
        } else if (picDatas.size() == 0) {
            // Wap/goods is multipart only, and a multipart body needs at least one part.
            showToast("请添加图片");
        } else {
            showDialog();
            HashMap<String, RequestBody> map = new HashMap<>();
            for (int i = 0; i < picDatas.size(); i++) {
                File file = new File(picDatas.get(i).getPicUrl());
                // Uses the same key form as the case pictures: addimage<index> plus a filename
                // fragment, so each file arrives as its own named upload part.
                map.put("addimage" + i + "\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            }
            // serviceTypeId is "0" for a common listing. The literal "0" and unitName are sent as
            // given.
            retrofit.create(PublishGoodsApi.class).publishGoods(title, getLoginUserId(), serviceTypeId, price, addressId,
                    etGoodsDesc.getText().toString().trim(), etGoodsStandard.getText().toString().trim(), "0", num, unitName, map)
                    .enqueue(new Callback<BaseEntity>() {
                        @Override
                        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                            dismissDialog();
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            showToast(response.body().getMsg());
                            if (response.body().getCode() == 1) {
                                ActivityManagerUtil.getInstance().popOneActivity(PublishGoodsActivity.this);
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
        // Cancelled or empty results are dropped for both request codes before the codes are told
        // apart.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 13) {
            TImage image = (TImage) data.getSerializableExtra("extra_image");
            PicData picData = new PicData();
            picData.setPicUrl(image.getCompressPath());
            picDatas.add(picData);
            picAdapter.notifyDataSetChanged();
            // The counter text is the list size over 6, e.g. 3/6 after three pictures; the delete
            // callback updates it the same way.
            tvPicCount.setText(picDatas.size() + "/6");
        } else if (requestCode == 14) {
            // The returned address replaces the default, setting both addressId and the shown
            // text.
            setAddress((AddressEntity) data.getSerializableExtra("address"));
        }
    }
}
