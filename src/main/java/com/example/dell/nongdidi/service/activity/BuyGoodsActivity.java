/*
 * Runs the form for publishing a purchase request. initView sets up the picture grid and calls
 * loadData, which starts three separate asynchronous requests that fill unitEntityList,
 * serviceMenu and the default addressId. The user then sets the type through two nested menu
 * dialogs, the unit through UnitListDialog, the range through a dialog gated on the member level
 * in mVipType, and the address and pictures through activities that return with request codes 14
 * and 13. publishGoods checks the inputs, sends a multipart request when pictures exist and a
 * plain one when none do, and closes the screen when the server answers with code 1.
 */
package com.example.dell.nongdidi.service.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.AddressListEntity;
import com.example.dell.nongdidi.bean.common.HomeTitle;
import com.example.dell.nongdidi.bean.common.ParentMenuEntity;
import com.example.dell.nongdidi.bean.common.ServiceMenuEntity;
import com.example.dell.nongdidi.bean.common.UnitEntity;
import com.example.dell.nongdidi.bean.common.UnitListEntity;
import com.example.dell.nongdidi.common.activity.AddressListActivity;
import com.example.dell.nongdidi.common.activity.TakePictureActivity;
import com.example.dell.nongdidi.common.activity.VipActivity;
import com.example.dell.nongdidi.common.adapter.ChildMenuAdapter;
import com.example.dell.nongdidi.common.adapter.MenuAdapter;
import com.example.dell.nongdidi.common.adapter.PicAdapter;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;
import com.example.dell.nongdidi.common.bean.farmer.PicData;
import com.example.dell.nongdidi.common.fragment.UnitListDialog;
import com.example.dell.nongdidi.network.api.common.ServiceMenuApi;
import com.example.dell.nongdidi.network.api.common.UnitListApi;
import com.example.dell.nongdidi.network.api.home.AddressListApi;
import com.example.dell.nongdidi.network.api.service.BuyGoodsApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.PermissionUtils;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.view.AdvanceDecoration;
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
 * 发布采购的UI界面
 */
public class BuyGoodsActivity extends BaseActivity {

    private static final String SERVICE_TYPE_ID= "446";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_type_common)
    RadioButton rbTypeCommon;
    @BindView(R.id.rb_type_service)
    RadioButton rbTypeService;
    @BindView(R.id.et_goods_standard)
    EditText etGoodsStandard;
    @BindView(R.id.et_goods_title)
    EditText etGoodsTitle;
    @BindView(R.id.et_goods_price)
    EditText etGoodsPrice;
    @BindView(R.id.et_goods_desc)
    EditText etGoodsDesc;
    @BindView(R.id.tv_pic_count)
    TextView tv_pic_count;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_goods_num)
    EditText etGoodsNum;
    @BindView(R.id.tv_per_unit)
    TextView tvPerUnit;
    @BindView(R.id.tv_push_type)
    TextView tvPushType;
    @BindView(R.id.tv_goods_range)
    TextView tvRange;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;
    @BindView(R.id.tv_publish_add)
    TextView tvAdd;

    /**
     * Stays null until the unit list response arrives with code 1. chooseUnit passes this list to
     * the dialog and looks names up in it by the clicked position, so the two must stay in the
     * same order.
     */
    private ArrayList<UnitEntity> unitEntityList;
    /**
     * Sent as the unit of every publish request. It keeps this default unless the user picks
     * another unit in chooseUnit.
     */
    private String unitName="公斤";
    private List<HomeTitle> goodsType;
    /**
     * "0" means the common type. chooseServiceType replaces it with the picked child menu id. The
     * dialog listeners test for "0" to decide whether to fall back to the common radio button.
     */
    private String serviceTypeId="0";
    /**
     * Parent menu entries, read by click position in chooseServiceType. Set only when the menu
     * response has code 1.
     */
    private List<ParentMenuEntity> serviceMenu;
    private PicAdapter picAdapter;
    /**
     * Each entry holds a local path to a compressed image taken from TakePictureActivity.
     * publishGoods uploads one part per entry.
     */
    private ArrayList<PicData> picDatas;
    /**
     * Kept as a field so that toVip's positive button can close the range dialog that is currently
     * open.
     */
    private Dialog rangeDialog;
    /**
     * Member level read from shared preferences. The range dialog compares it with "0", "1" and
     * "2": "1" or "2" unlocks province, and only "2" unlocks country.
     */
    private String mVipType;
    /**
     * Only element holds the chosen range: -1 for none, 0 for city, 1 for province, 2 for country.
     * publishGoods refuses to send while it is still -1.
     */
    private int[] checkedRadioButtonId={-1};
    /**
     * Filled from the first saved address, or from the address picked in AddressListActivity.
     * Publishing is blocked while TextUtils.isNull reports it.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_goods;
    }

    @Override
    protected void initView() {
        tvTitle.setText("发布采购");
        rbTypeCommon.setChecked(true);
        // Read once here, so every range check during this screen's life uses this value.
        mVipType = ShareUtils.getSharePreStr(this, "member_id");
        picDatas = new ArrayList<>();
        picAdapter = new PicAdapter(this, picDatas);
        rvGoodsPic.setLayoutManager(new GridLayoutManager(this,3));
        rvGoodsPic.setAdapter(picAdapter);
        picAdapter.setmOnPicClicked(new PicAdapter.OnPicClicked() {
            @Override
            public void onPicClicked(int position) {
                // Only a click on the adapter's last position opens the picture flow. Clicks on
                // other positions do nothing here.
                if (position == picAdapter.getItemCount()-1){
                    // When PermissionUtils says runtime permissions apply, the permission check
                    // runs first. Otherwise the picker opens straight away.
                    if (PermissionUtils.isPermissionNeeded()){
                        requirePermission();
                    }else {
                        startToPicture();
                    }
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                // Removes the entry, pushes the updated list to the adapter and refreshes the
                // counter, which shows the count out of 6 (for example "2/6").
                picDatas.remove(position);
                picAdapter.setData(picDatas);
                tv_pic_count.setText(picDatas.size() + "/6");
            }
        });
        // Runs after the adapter is set up. The network callbacks may arrive at any later time and
        // in any order.
        loadData();
    }

    private void loadData() {
        // The three requests below are started together, and none waits for another. A screen
        // opened before they finish still has null or default values.
        UnitListApi unitListApi = retrofit.create(UnitListApi.class);
        Call<UnitListEntity> unitList = unitListApi.getUnitList();
        unitList.enqueue(new Callback<UnitListEntity>() {
            @Override
            public void onResponse(Call<UnitListEntity> call, Response<UnitListEntity> response) {
                UnitListEntity body = response.body();
                if (body == null) {
                    // A missing body, such as from a non-2xx response, is sent to onFailure
                    // wrapped in an HttpException. Here onFailure does nothing, so the unit list
                    // stays null.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode()==1){
                    unitEntityList = (ArrayList<UnitEntity>) body.getDate();
                }
            }

            @Override
            public void onFailure(Call<UnitListEntity> call, Throwable t) {

            }
        });

        ServiceMenuApi menuApi = retrofit.create(ServiceMenuApi.class);
        Call<ServiceMenuEntity> menu = menuApi.getServiceMenu();
        menu.enqueue(new Callback<ServiceMenuEntity>() {
            @Override
            public void onResponse(Call<ServiceMenuEntity> call, Response<ServiceMenuEntity> response) {
                // Called on both success and failure, so any progress dialog shown through the
                // base class is closed however this request ends.
                dismissDialog();
                ServiceMenuEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode()==1){
                    serviceMenu = body.getDate();
                }else{
                    // A server refusal (code other than 1) is shown to the user, and serviceMenu
                    // stays as it was.
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ServiceMenuEntity> call, Throwable t) {
                dismissDialog();
            }
        });

        //获取地址列表
        AddressListApi addressListApi = retrofit.create(AddressListApi.class);
        Call<AddressListEntity> addressList = addressListApi.getAddressList(getLoginUserId());
        addressList.enqueue(new Callback<AddressListEntity>() {
            @Override
            public void onResponse(Call<AddressListEntity> call, Response<AddressListEntity> response) {
                AddressListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode()==1){
                    List<AddressEntity> date = body.getDate();
                    // An empty list leaves addressId unset, so publishing stays blocked until the
                    // user picks an address.
                    if (date.size()!=0){
                        // The first address in the list becomes the default. Its id is what
                        // publishGoods sends, and the label joins the address with its detail
                        // text.
                        addressId = date.get(0).getId();
                        tvAdd.setText(date.get(0).getAddress()+date.get(0).getAddressinfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressListEntity> call, Throwable t) {

            }
        });

    }

    /**
     * 申请权限
     */
    private void requirePermission() {

        // Having either permission is enough to go on. Otherwise both are requested with code 13,
        // and the answer comes back in onRequestPermissionsResult.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA) || PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startToPicture();
        } else {
            PermissionUtils.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 13);
        }


    }

    private void startToPicture() {
        Intent intent = new Intent(this, TakePictureActivity.class);
        // Asks TakePictureActivity for a crop with an aspect of 1 by 1. Request code 13 is matched
        // in onActivityResult.
        intent.putExtra("extra_is_aspect", true);
        intent.putExtra("extra_crop_height", 1);
        intent.putExtra("extra_crop_width", 1);
        startActivityForResult(intent, 13);
        overridePendingTransition(R.anim.fade_in, 0);
    }


    /**
     * Butter Knife routes clicks on these view ids here. Choosing the common radio button resets
     * serviceTypeId to "0" at once, while the service button opens the two-level menu.
     */
    @OnClick({R.id.rb_type_service,R.id.rb_type_common, R.id.tv_unit,R.id.ll_publish_add, R.id.ll_goods_range, R.id.btn_publish,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.rb_type_common:
                serviceTypeId="0";
                break;
            case R.id.rb_type_service:
                chooseTopType();
                break;
            case R.id.tv_unit:
                chooseUnit();
                break;
            case R.id.ll_goods_range:
                choosePublishRange();
                break;
            case R.id.ll_publish_add:
                Intent intent = new Intent(this, AddressListActivity.class);
                // Request code 14 brings the chosen address back into onActivityResult.
                intent.putExtra("is_from_goods",true);
                startActivityForResult(intent,14);
                break;
            case R.id.btn_publish:
                publishGoods();
                break;
        }
    }

    /**
     * Shows the top-level service categories from serviceMenu in a list dialog. A click opens the
     * second-level dialog for that category.
     */
    private void chooseTopType() {
        final Dialog dialog=new Dialog(this,R.style.dialog_wheel_view);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_menu, null);
        RecyclerView rv_menu =view. findViewById(R.id.rv_menu);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        rv_menu.addItemDecoration(new AdvanceDecoration(this, OrientationHelper.VERTICAL));
        MenuAdapter adapter= new MenuAdapter(serviceMenu);
        rv_menu.setAdapter(adapter);

        dialog.setContentView(view);

        rv_menu.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // dismiss() does not fire the cancel listener below, so moving on to the child
                // menu does not reset the radio buttons. Only back or an outside tap triggers that
                // fallback.
                dialog.dismiss();

                chooseServiceType(i);
            }
        });

        // Cancelling here, by back or outside tap, falls back to the common type as the child dialog does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (serviceTypeId.equals("0")){
                    rbTypeCommon.setChecked(true);
                    rbTypeService.setChecked(false);
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the children of the parent entry at index i. Picking a child sets serviceTypeId and
     * the type label.
     */
    private void chooseServiceType(int i) {
        ParentMenuEntity parentMenuEntity = serviceMenu.get(i);
        final Dialog dialog=new Dialog(this,R.style.dialog_wheel_view);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_menu, null);
        RecyclerView rv_menu =view. findViewById(R.id.rv_menu);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        rv_menu.addItemDecoration(new AdvanceDecoration(this, OrientationHelper.VERTICAL));
        ChildMenuAdapter adapter= new ChildMenuAdapter(parentMenuEntity.getData());
        rv_menu.setAdapter(adapter);
        dialog.setContentView(view);

        dialog.show();
        rv_menu.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Entries come from the adapter by position and are cast to HomeTitle, whose id
                // becomes the service type sent with the publish request.
                HomeTitle menu = (HomeTitle) baseQuickAdapter.getItem(i);
                tvPushType.setText(menu.getName());
                serviceTypeId=menu.getId();
                dialog.dismiss();
            }
        });

        // Runs on every close, including right after a pick. Example: the user backs out while
        // serviceTypeId is still "0", so the common button is checked again. After a pick, or if
        // an earlier pick exists, the id is not "0" and the service button stays checked.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (serviceTypeId.equals("0")){
                    rbTypeCommon.setChecked(true);
                    rbTypeService.setChecked(false);
                }
            }
        });
    }

    /**
     * Opens UnitListDialog with the loaded units in its arguments under "data". The click callback
     * is attached right after show().
     */
    private void chooseUnit() {
        UnitListDialog dialog = new UnitListDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data",unitEntityList);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),"unit");
        dialog.setmOnItemClick(new UnitListDialog.OnItemClick() {
            @Override
            public void onItemClicked(int position) {
                String name = unitEntityList.get(position).getName();
                tvUnit.setText(name);
                // Keeps the price label in step with the unit. Example: picking a unit named "吨"
                // shows "吨" and "元/吨", and "吨" is what gets sent.
                tvPerUnit.setText("元/"+name);
                unitName=name;
            }
        });
    }

    /**
     * Reads and trims all inputs. Standard and description are optional.
     */
    private void publishGoods() {
        String standard = etGoodsStandard.getText().toString().trim();
        String title = etGoodsTitle.getText().toString().trim();
        String num = etGoodsNum.getText().toString().trim();
        String price = etGoodsPrice.getText().toString().trim();
        String desc = etGoodsDesc.getText().toString().trim();
        // Checks run in this order: title, price, quantity, address, range. Only the first missing
        // item is reported, and nothing is sent until all of them pass.
        if (TextUtils.isNull(title)){
            showToast("请输入名称");
        }else if (TextUtils.isNull(price)){
            showToast("请输入价格");
        }else if (TextUtils.isNull(num)){
            showToast("请输入数量");
        }else if (TextUtils.isNull(addressId)){
            showToast("请选择地址");
        }else if (checkedRadioButtonId[0]==-1) {
            showToast("请选择发布范围");
        }else {
            showDialog();
            BuyGoodsApi api = retrofit.create(BuyGoodsApi.class);
            Call<BaseEntity> call;
            HashMap<String,RequestBody> map=new HashMap<>();
            if (picDatas.size()>0){
                for (int i = 0; i < picDatas.size(); i++) {
                    File file = new File(picDatas.get(i).getPicUrl());
                    map.put("addimage"+i+"\";filename=\""+file.getName(), RequestBody.create(MediaType.parse("image/*"),file));
                }
                // Both variants send the same fields. They differ only in the picture parts map.
                call = api.publishDemandWithPic(getLoginUserId(), price, title, standard, num,desc,unitName, map, serviceTypeId,addressId);

            }else{
                call = api.publishDemand(getLoginUserId(), price, title, standard, num,desc,unitName,serviceTypeId,addressId);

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
                    // The server message is shown for success and refusal alike. Only code 1
                    // closes the screen.
                    showToast(body.getMsg());
                    if (body.getCode()==1){
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                    // Network errors, and null bodies routed here, close the progress dialog and
                    // show a retry message. The form stays filled.
                    dismissDialog();
                    showToast("联网失败，请重试！");
                }
            });
        }


    }

    /**
     * Builds a new range dialog on each call. The three radio buttons are unchecked by hand in
     * each listener rather than grouped, so only one stays checked.
     */
    private void choosePublishRange() {
        rangeDialog = new Dialog(this);
        rangeDialog.setTitle("选择发布范围");
        rangeDialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_range, null);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rangeDialog.dismiss();
            }
        });

        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        final RadioButton rbCity = view.findViewById(R.id.rb_range_city);
        final RadioButton rbProvince = view.findViewById(R.id.rb_range_province);
        final RadioButton rbCountry = view.findViewById(R.id.rb_range_country);

        rbCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbCountry.setChecked(false);
                rbProvince.setChecked(false);
                // City needs no member level. It clears the other two buttons and records range 0.
                checkedRadioButtonId[0] =0;
                tvRange.setText("全市");
            }
        });


        rbProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level "0" gets the upgrade prompt and an unchecked button. Levels "1" and "2"
                // fall through to the next check and select province (range 1).
                if (mVipType.equals("0")) {
                    toVip("发布全省范围需要开通黄金会员，是否前往？");
                    rbProvince.setChecked(false);
                }
                if (mVipType.equals("1") || (mVipType.equals("2"))) {
                    tvRange.setText("全省");
                    rbCity.setChecked(false);
                    rbCountry.setChecked(false);
                    checkedRadioButtonId[0] = 1;

                }
            }
        });

        rbCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any level other than "2" gets the diamond-membership prompt, and the button is
                // unchecked again. Example: a level of "1" can pick province but not country.
                if (!mVipType.equals("2")) {
                    toVip("发布全国范围需要开通钻石会员，是否前往？");
                    rbCountry.setChecked(false);
                }
                if (mVipType.equals("2")) {
                    tvRange.setText("全国");
                    rbCity.setChecked(false);
                    rbProvince.setChecked(false);
                    checkedRadioButtonId[0] = 2;

                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm always closes the dialog. With no range chosen it only shows a warning,
                // and publishGoods will block again later.
                if (checkedRadioButtonId[0]==-1){
                    showToast("请选择发布范围");
                }
                rangeDialog.dismiss();
            }
        });


        rangeDialog.setContentView(view);

        rangeDialog.show();
    }

    /**
     * "否" closes only this alert and leaves the range dialog open. "是" closes the range dialog too
     * and opens VipActivity.
     */
    private void toVip(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(msg)
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rangeDialog.dismiss();
                        Intent intent = new Intent(BuyGoodsActivity.this, VipActivity.class);
                        startActivity(intent);
                    }
                })
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, so the picture list and address stay as
        // they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 13) {
                // The compressed path is what gets stored and later uploaded. A result without an
                // image is ignored.
                TImage image = (TImage) data.getSerializableExtra("extra_image");
                if (image != null) {
                    String compressPath = image.getCompressPath();
                    PicData picData = new PicData();
                    picData.setPicUrl(compressPath);
                    picDatas.add(picData);
                    Log.i("compressPath-----", compressPath);
                    // Refreshes the grid and the "n/6" counter after the new path is appended.
                    picAdapter.notifyDataSetChanged();
                    tv_pic_count.setText(picDatas.size() + "/6");
                }
            }else if (requestCode==14){
                //从地址列表返回选中的地址
                addressId = data.getStringExtra("address_id");

                // The id comes from "address_id", while the label is built from the address object
                // in "address".
                AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("address");
                tvAdd.setText(addressEntity.getAddress()+addressEntity.getAddressinfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results follow the order of the requested array: index 0 is CAMERA and index 1 is
        // READ_EXTERNAL_STORAGE. Both must be granted to open the picker.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startToPicture();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();

                // Returns true when the user denied without choosing never to be asked again. Then
                // the settings prompt is offered; otherwise only an informational message appears.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    PermissionUtils.openSettingActivity(this, "相机权限被拒绝了，不打开此权限无法使用此功能，是否打开此权限？");
                } else {
                    dialog.setMessage("农滴滴相机权限被拒绝了，不打开此权限无法使用此功能，请手动打开相机权限");
                    dialog.show();
                }
            }
        }
    }
}
