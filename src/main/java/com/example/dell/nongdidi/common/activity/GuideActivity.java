/*
 * Runs the first-launch guide. If the "is_first_in" preference is already true, it goes straight
 * to SplashActivity. Otherwise it shows one page per image in imageIds and leaves through the
 * adapter's next callback. Both paths go through toSplash, which writes the flag, so the guide is
 * shown only once.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.SplashActivity;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.common.adapter.GuidePagerAdapter;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The page count follows this array's length, three here; the adapter gets the same array to
     * pair each image with a page.
     */
    private int[] imageIds = new int[]{R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3};
    GuidePagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        boolean is_in = ShareUtils.getSharePreBoolean(this, "is_first_in");
        if (is_in) {
            toSplash();
        } else {
            initData();
        }

    }

    private void initData() {
        List<View> list = new ArrayList<>();
        View view;
        for (int i = 0; i < imageIds.length; i++) {
            // Each page is a fresh item_guide view inflated without a parent; the adapter adds it
            // to the pager.
            view = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
            list.add(view);
        }
        adapter = new GuidePagerAdapter(this, list, imageIds);
        viewPager.setAdapter(adapter);
        adapter.setmOnNextClicked(new GuidePagerAdapter.OnNextClicked() {
            @Override
            public void onNextClicked() {
                toSplash();
            }
        });
    }

    private void toSplash() {
        // The flag is saved before leaving, so closing at any later point still skips the guide on
        // the next launch.
        ShareUtils.putSharePre(this, "is_first_in", true);
        ActivityManagerUtil.getInstance().popOneActivity(this);
        startActivity(new Intent(this, SplashActivity.class));
        // Zero enter and exit animations make the switch to the splash screen instant.
        overridePendingTransition(0, 0);
        finish();
    }
}
