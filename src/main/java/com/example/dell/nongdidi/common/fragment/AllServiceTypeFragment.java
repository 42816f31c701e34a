/*
 * Shows the service types in a four-column grid dialog and reports the tapped position back to the
 * fragment that opened it. The target fragment must be a HomeFragment: the list comes from its
 * getHomeTitle, and the choice is delivered by calling its onActivityResult directly with
 * SERVICE_POSITION.
 */
package com.example.dell.nongdidi.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.adapter.AllServiceTypeAdapter;

/**
 * 全部服务类型：列出 HomeFragment 的类型，选中后把位置交回目标 Fragment
 */
public class AllServiceTypeFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the dialog_no_title style and shows no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_service_type, container);
        RecyclerView rv = view.findViewById(R.id.rv_all_service);
        // Four columns, so positions run across rows; position 5 is the second cell of the second
        // row.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The cast requires setTargetFragment to have been given a HomeFragment before the dialog
        // is shown.
        rv.setAdapter(new AllServiceTypeAdapter(((HomeFragment) getTargetFragment()).getHomeTitle()));
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent data = new Intent().putExtra(HomeFragment.SERVICE_POSITION, position);
                // Calls the target's onActivityResult directly with RESULT_OK and the saved
                // request code, so no activity takes part in the exchange.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                // Dismisses after the result is delivered, so the target already has the position
                // when the dialog closes.
                dismiss();
            }
        });
        return view;
    }
}
