package com.example.dell.nongdidi.rongyun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.ContactEntity;
import com.example.dell.nongdidi.bean.common.ConversationListEntity;
import com.example.dell.nongdidi.network.api.common.ConversationListApi;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 会话列表：好友列表，点击进入私聊
 */
public class ConversationListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_conversation)
    ListView lvConversation;

    /**
     * Must stay the same size and order as the adapter rows, because onItemClick uses the row
     * position directly as an index here.
     */
    private List<ContactEntity> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
        // The adapter holds only display names; the ContactEntity for a row is looked up in
        // contacts.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chat(contacts.get(position));
            }
        });
        loadData();
    }

    private void loadData() {
        // The progress dialog is dismissed on each outcome, including the null-body path through
        // onFailure.
        showDialog();
        ConversationListApi api = retrofit.create(ConversationListApi.class);
        api.getConversationList(getLoginUserId(), getUserType()).enqueue(new Callback<ConversationListEntity>() {
            @Override
            public void onResponse(Call<ConversationListEntity> call, Response<ConversationListEntity> response) {
                dismissDialog();
                ConversationListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    // A null list becomes empty so the loop below and later taps never see null.
                    contacts = body.getDate() == null ? new ArrayList<ContactEntity>() : body.getDate();
                    // Clearing first keeps a reload from appending the names a second time.
                    adapter.clear();
                    for (ContactEntity contact : contacts) {
                        adapter.add(contact.getUsername());
                    }
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ConversationListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    private void chat(ContactEntity contact) {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", contact.getId())
                .appendQueryParameter("title", contact.getUsername()).build();
        // If no installed activity handles this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        popThisOne();
    }
}
