/*
 * Shows a list of UnitEntity items taken from the "data" parcelable list in its arguments and
 * reports which row the user taps. A row tap passes its position to the OnItemClick listener, if
 * set, then dismisses; a tap on the fl_unit FrameLayout dismisses without a callback. Both use
 * dismissAllowingStateLoss, so dismissing after the host has saved its state does not throw.
 */
package com.example.dell.nongdidi.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.UnitEntity;
import com.example.dell.nongdidi.common.adapter.UnitAdapter;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;
import java.util.List;

public class UnitListDialog extends DialogFragment {
    private UnitAdapter unitAdapter;
    /**
     * Not saved with the fragment, so after recreation it is null until setmOnItemClick runs
     * again, and row taps then only dismiss.
     */
    private OnItemClick mOnItemClick;

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the style is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unit_list, container);
        Bundle bundle = getArguments();
        FrameLayout fl = view.findViewById(R.id.fl_unit);
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv_unit);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new AdvanceDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Without arguments no adapter is created and unitAdapter stays null, so setData needs
        // onCreateView to have run with arguments first.
        if (bundle != null) {
            ArrayList<UnitEntity> unitEntities = bundle.getParcelableArrayList("data");
            unitAdapter = new UnitAdapter(unitEntities);
            rv.setAdapter(unitAdapter);
        }
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i is the row's adapter position, so tapping the third row passes 2.
                if (mOnItemClick != null)
                    mOnItemClick.onItemClicked(i);
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public void setData(List<UnitEntity> data) {
        unitAdapter.setNewData(data);
        unitAdapter.notifyDataSetChanged();
    }

    public interface OnItemClick {
        void onItemClicked(int position);
    }
}
