/*
 * Shows every picture from a list of cases in a three-column grid. setData flattens each case's
 * comma-separated image string into one list and hands it to the adapter.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.fragment.BaseFragment;
import com.example.dell.nongdidi.common.adapter.SpecialistPicAdapter;
import com.example.dell.nongdidi.common.bean.farmer.CaseEntity;
import com.example.dell.nongdidi.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 专家案例：各案例的图片（由手写的 SpecialistCaseFragment_ViewBinding 绑定）
 */
public class SpecialistCaseFragment extends BaseFragment {
    RecyclerView rv_specialist_case;
    /**
     * Created with the field rather than in initViews, so setData can run before the view exists
     * without touching a null adapter.
     */
    private SpecialistPicAdapter adapter = new SpecialistPicAdapter(new ArrayList<String>());

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialist_case;
    }

    @Override
    protected void initViews(View view) {
        rv_specialist_case.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_specialist_case.setAdapter(adapter);
    }

    public void setData(List<CaseEntity> cases) {
        List<String> pics = new ArrayList<>();
        if (cases != null) {
            for (CaseEntity entity : cases) {
                if (!TextUtils.isNull(entity.getImgs())) {
                    // Example: imgs "a.jpg,b.jpg" and "c.jpg" give three cells; split drops
                    // trailing empty parts, so "a.jpg," yields one, while ",a.jpg" yields an empty
                    // first entry.
                    pics.addAll(Arrays.asList(entity.getImgs().split(",")));
                }
            }
        }
        // A null or image-less case list yields an empty list, which clears the grid.
        adapter.setNewData(pics);
    }
}
