/*
 * Loads the user's addresses from AddressListApi into AddressListAdapter and refetches them after
 * every successful add, save or delete. A row's child views drive the rest: the select mark hands
 * the row back to the caller, the delete label asks for confirmation, and the edit label copies
 * the row into the form and remembers its id in editId. The add button checks the form and posts
 * it through AddAddressApi. All three writes go through send, which toasts the server's message.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.dell.nongdidi.bean.common.AddressListEntity;
import com.example.dell.nongdidi.common.adapter.AddressListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;
import com.example.dell.nongdidi.network.api.home.AddAddressApi;
import com.example.dell.nongdidi.network.api.home.AddressListApi;
import com.example.dell.nongdidi.network.api.home.DeleteAddApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 地址管理: lists, adds, edits and deletes the user's addresses; 编辑 puts a row into the form,
 * whose button then saves it under its id; with "is_from_goods" a tap on the select
 * mark returns "address_id" and "address".
 */
public class AddressListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.et_address_name)
    EditText etName;
    @BindView(R.id.et_address_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_address_info)
    EditText etAddressInfo;

    /**
     * Created once in initView; each reload replaces its rows through setNewData, so positions
     * seen by the click listener index the current data.
     */
    private AddressListAdapter adapter;
    /** The id of the address being edited, null while the form adds a new one. */
    private String editId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("地址管理");
        // The is_from_goods flag, false when absent, is handed to the adapter; the listener below
        // reacts to iv_select taps whatever the flag.
        adapter = new AddressListAdapter(getIntent().getBooleanExtra("is_from_goods", false), new ArrayList<AddressEntity>());
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.addItemDecoration(new AdvanceDecoration(this, LinearLayoutManager.VERTICAL));
        rvAddress.setAdapter(adapter);
        // Child clicks arrive with the row's adapter position i, which indexes adapter.getData()
        // directly; the branches key on the clicked child's id, and taps on any other child do
        // nothing.
        rvAddress.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AddressEntity entity = adapter.getData().get(i);
                if (view.getId() == R.id.iv_select) {
                    // The caller gets RESULT_OK with both the id and the whole AddressEntity; then
                    // the page leaves the ActivityManagerUtil stack and finishes.
                    Intent intent = new Intent();
                    intent.putExtra("address_id", entity.getId());
                    intent.putExtra("address", entity);
                    setResult(RESULT_OK, intent);
                    ActivityManagerUtil.getInstance().popOneActivity(AddressListActivity.this);
                    finish();
                } else if (view.getId() == R.id.tv_address_delete) {
                    deleteDialog(entity.getId());
                } else if (view.getId() == R.id.tv_address_edit) {
                    etName.setText(entity.getUsername());
                    etPhone.setText(entity.getPhone());
                    etAddress.setText(entity.getAddress());
                    etAddressInfo.setText(entity.getAddressinfo());
                    // Setting editId turns the next add-button press into a save of this address;
                    // it stays set until a successful add or save clears it.
                    editId = entity.getId();
                }
            }
        });
        // The first load runs after the adapter is attached, so its reply fills a list that is
        // already on screen.
        loadData();
    }

    private void loadData() {
        showDialog();
        // The request is keyed by getLoginUserId; on code 1 setNewData replaces all rows, so a
        // reload never duplicates entries.
        retrofit.create(AddressListApi.class).getAddressList(getLoginUserId()).enqueue(new Callback<AddressListEntity>() {
            @Override
            public void onResponse(Call<AddressListEntity> call, Response<AddressListEntity> response) {
                dismissDialog();
                AddressListEntity body = response.body();
                if (body == null) {
                    // Retrofit gives a null body for a non-2xx status; routing it to onFailure
                    // shows the same network-error toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    adapter.setNewData(body.getDate());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AddressListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    /**
     * The delete request goes out only after 确定; 取消 has no listener and just closes the dialog.
     */
    private void deleteDialog(final String id) {
        new AlertDialog.Builder(this).setTitle("删除地址").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog();
                        // isAdd false leaves the form and editId untouched after a delete.
                        send(retrofit.create(DeleteAddApi.class).deleteAdd(id), false);
                    }
                }).show();
    }

    @OnClick({R.id.iv_back, R.id.btn_address_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same exit as popThisOne: remove the page from the stack, then finish.
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.btn_address_add:
                addAddress();
                break;
        }
    }

    private void addAddress() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Contact, phone and address are required and checked in that order, stopping at the first
        // empty one; addressinfo is optional and sent even when blank.
        if (TextUtils.isNull(name)) {
            showToast("请输入联系人");
        } else if (TextUtils.isNull(phone)) {
            showToast("请输入电话");
        } else if (TextUtils.isNull(address)) {
            showToast("请输入地址");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("userid", getLoginUserId());
            map.put("username", name);
            map.put("phone", phone);
            map.put("address", address);
            map.put("addressinfo", etAddressInfo.getText().toString().trim());
            // id goes into the map only while an address is being edited; for a new address the
            // map has no id key at all.
            if (editId != null) {
                map.put("id", editId);
            }
            showDialog();
            send(retrofit.create(AddAddressApi.class).addDress(map), true);
        }
    }

    /** Add, edit and delete share this reply: message, then the list reloads on success. */
    private void send(Call<BaseEntity> call, final boolean isAdd) {
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The toast comes before the code test, so a failed write shows the server's own
                // reason.
                showToast(response.body().getMsg());
                if (response.body().getCode() == 1) {
                    // Only add and save clear the form and editId, so the next press starts a
                    // fresh address.
                    if (isAdd) {
                        etName.setText("");
                        etPhone.setText("");
                        etAddress.setText("");
                        etAddressInfo.setText("");
                        editId = null;
                    }
                    // Refetching replaces every row through setNewData instead of patching rows
                    // locally, so the list shows the server's current state.
                    loadData();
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
