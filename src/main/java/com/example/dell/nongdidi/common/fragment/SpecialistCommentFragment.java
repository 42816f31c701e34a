/*
 * Shows a list of comments in a vertical list; setData replaces the rows and accepts null.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.fragment.BaseFragment;
import com.example.dell.nongdidi.common.adapter.CommentListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家评价（由手写的 SpecialistCommentFragment_ViewBinding 绑定）
 */
public class SpecialistCommentFragment extends BaseFragment {
    RecyclerView rvSpecialistComment;
    private CommentListAdapter adapter = new CommentListAdapter(new ArrayList<CommentEntity>());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_comment;
    }

    @Override
    protected void initViews(View view) {
        rvSpecialistComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpecialistComment.setAdapter(adapter);
    }

    public void setData(List<CommentEntity> comments) {
        // Null becomes an empty list, which clears the rows; a non-null list is passed to the
        // adapter directly, not copied here.
        adapter.setNewData(comments == null ? new ArrayList<CommentEntity>() : comments);
    }
}
